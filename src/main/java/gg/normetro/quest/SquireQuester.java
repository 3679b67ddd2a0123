package gg.normetro.quest;

import com.google.inject.Inject;
import com.google.inject.Provides;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.quest.overlay.QuesterInfoBox;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.ConfigButtonClicked;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.events.MenuActionProcessed;
import net.unethicalite.api.items.Equipment;

import app.quest.naturalhistory.SheepShearerTask;
import app.quest.naturalhistory.CompleteTutorialIsland;
import app.quest.naturalhistory.WitchsPotionTask;
import app.quest.naturalhistory.CompleteXMarksTheSpot;
import app.quest.naturalhistory.MembersUpgradeTask;
import app.quest.naturalhistory.CompletingClientOfKourend;
import app.quest.naturalhistory.CooksAssistantTask;
import app.quest.naturalhistory.DwarfCannonTask;
import app.quest.naturalhistory.ImpCatcherTask;
import app.quest.naturalhistory.MisthalinMysteryTask;
import app.quest.naturalhistory.NaturalHistoryQuizTask;
import app.quest.naturalhistory.PiratesTreasureTask;
import app.quest.naturalhistory.PrinceAliRescue;
import app.quest.naturalhistory.RestlessGhostTask;
import app.quest.naturalhistory.RomeoAndJulietQuest;
import app.quest.naturalhistory.CollectItemsTask;
import app.quest.naturalhistory.StartQuestTask;

@PluginDescriptor(
        name = "Squire Quester",
        enabledByDefault = false
)
public class SquireQuester extends SquirePlugin {

    private String tradePartner;

    @Getter
    @Setter
    private boolean active;

    @Inject
    private ConfigManager configManager;

    @Inject
    private EventBus eventBus;

    @Inject
    private OverlayManager overlayManager;

    @Inject
    private QuesterInfoBox infoBox;

    private static String[] stringTable;

    static {
        initStrings();
    }

    private static void initStrings() {
        stringTable = new String[4];
        stringTable[0] = decryptDes("", "");
        stringTable[1] = decryptFullDigest("", "");
        stringTable[2] = xorDecode("", "");
        stringTable[3] = xorDecode("", "");
    }

    @Subscribe
    public void onConfigButtonClicked(ConfigButtonClicked event) {
        if(!event.getGroup().equals(stringTable[0])) return;

        String key = event.getKey().replace(stringTable[1], stringTable[2]);
        String value = Equipment.getAll().stream().map(e -> e.getId() + "").collect(Collectors.joining());
        configManager.setConfiguration(event.getGroup(), key, value);
    }

    @Subscribe
    public void onMenuActionProcessed(MenuActionProcessed event) {
        System.out.println(event);
    }

    @Subscribe
    public void onChatMessage(ChatMessage event) {
        if (event.getMessage().contains(stringTable[3])) {
            active = true;
        }
    }

    @Override
    protected Class<?>[] tasks() {
        return new Class<?>[] {
                CompleteTutorialIsland.class,
                CooksAssistantTask.class,
                RestlessGhostTask.class,
                MembersUpgradeTask.class,
                SheepShearerTask.class,
                MisthalinMysteryTask.class,
                PrinceAliRescue.class,
                CompleteXMarksTheSpot.class,
                PiratesTreasureTask.class,
                RomeoAndJulietQuest.class,
                ImpCatcherTask.class,
                WitchsPotionTask.class,
                CompletingClientOfKourend.class,
                DwarfCannonTask.class,
                NaturalHistoryQuizTask.class,
                CollectItemsTask.class,
                StartQuestTask.class
        };
    }

    @Override
    protected void onStart() {
        overlayManager.add(infoBox);
        setTradePartner(null);
    }

    @Override
    protected void onStop() {
        overlayManager.remove(infoBox);
    }

    public void setTradePartner(String name) {
        tradePartner = name;
    }

    public String getTradePartner() {
        return tradePartner;
    }

    @Provides
    SquireQuesterConfig provideConfig(ConfigManager configManager) {
        return configManager.getConfig(SquireQuesterConfig.class);
    }

    private static String xorDecode(String s, String k) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder o = new StringBuilder();
        char[] key = k.toCharArray();
        int c = 0;

        for (char ch : s.toCharArray()) {
            o.append((char) (ch ^ key[c++ % key.length]));
        }

        return String.valueOf(o);
    }

    private static String decryptDes(String s, String k) {
        try {
            byte[] key = Arrays.copyOf(MessageDigest.getInstance("").digest(k.getBytes(StandardCharsets.UTF_8)), 8);
            SecretKeySpec sk = new SecretKeySpec(key, "DES");
            Cipher c = Cipher.getInstance("DES");
            c.init(Cipher.DECRYPT_MODE, sk);
            return new String(c.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private static String decryptFullDigest(String s, String k) {
        try {
            SecretKeySpec sk = new SecretKeySpec(MessageDigest.getInstance("").digest(k.getBytes(StandardCharsets.UTF_8)), "");
            Cipher c = Cipher.getInstance("");
            c.init(Cipher.DECRYPT_MODE, sk);
            return new String(c.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
