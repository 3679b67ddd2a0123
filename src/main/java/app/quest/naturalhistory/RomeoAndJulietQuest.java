package app.quest.naturalhistory;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.quest.SquireQuesterConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.DialogOption;
import net.runelite.api.NPC;
import net.runelite.api.TileItem;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.movement.pathfinder.Walker;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Completing Romeo And Juliet")
public class RomeoAndJulietQuest extends Task
{

	private final SquireQuesterConfig config;

    private static String[] strings;

    public boolean run() {
        if (!(config.quest().equals(QuestName.ROMEO_AND_JULIET))) {
            return false;
        }

        int stage = questStage();
        if (stage >= 120) {
            return false;
        }
        System.out.println("" + stage);

        switch (stage) {
            case 0:
                interactWithObject();
                talkAtStart();
                return true;
            case 7:
                continueDialogIfOpen();
                return true;
            case 10:
                talkToNearestNpc();
                return true;
            case 20:
                continueDialogIfOpen();
                talkAtStage20();
                return true;
            case 30:
                talkAtStage30();
                return true;
            case 40:
                talkAtStage40();
                return true;
            case 50:
                talkAtStage50();
                return true;
            case 60:
                talkAtStage60();
                return true;
            default:
                return false;
        }
    }

    @Inject
    public RomeoAndJulietQuest(SquireQuesterConfig config)
    {
        this.config = config;
    }

    static {strings = new String[8]; strings[0] = decryptDesDigestKey("", ""); strings[1] = decryptDesFixedKey("", ""); strings[2] = decryptDesDigestKey("", ""); strings[3] = decryptDesFixedKey("", ""); strings[4] = decodeXorBase64("", ""); strings[5] = decodeXorBase64("", ""); strings[6] = decodeXorBase64("", ""); strings[7] = decryptDesDigestKey("", "");}

    private int questStage() {
        return Vars.getVarp(QuestId.QUEST_ROMEO_AND_JULIET.getId());
    }

    private void talkToNearestNpc() {
        // Walk towards the NPC while a dialog is open but the NPC is not found
        NPC npc = NPCs.getNearest(5035);
        if (Dialog.isOpen() && npc == null) {
            Walker.walkTo(new WorldPoint(3157, 3425, 1));
        }

        talkOrWalkToNpc(5035, new WorldPoint(3157, 3425, 1),
                DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_ONE, DialogOption.PLAYER_CONTINUE,
                DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE,
                DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE,
                DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE,
                DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_ONE);
    }

    private void talkAtStage40() {
        talkOrWalkToNpc(5036, new WorldPoint(3195, 3404, 0),
                DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_TWO, DialogOption.CHAT_OPTION_ONE,
                DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE,
                DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE,
                DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE);
    }

    private void talkAtStage30() {
        talkOrWalkToNpc(5038, new WorldPoint(3254, 3479, 0),
                DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE,
                DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE,
                DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE);
    }

    private void talkAtStage60() {
        talkOrWalkToNpc(5037, new WorldPoint(3213, 3423, 0),
                DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_ONE, DialogOption.PLAYER_CONTINUE,
                DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE,
                DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE,
                DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE,
                DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_ONE);
    }

    private void talkAtStage20() {
        talkOrWalkToNpc(5037, new WorldPoint(3213, 3423, 0),
                DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_ONE, DialogOption.PLAYER_CONTINUE,
                DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE,
                DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE,
                DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE,
                DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_FOUR);
    }

    private void talkAtStage50() {
        talkOrWalkToNpc(5035, new WorldPoint(3157, 3425, 1),
                DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE,
                DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE,
                DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.QUEST,
                DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_ONE);
    }

    private void talkAtStart() {
        if (Inventory.contains(753)) {
            talkOrWalkToNpc(5037, new WorldPoint(3213, 3423, 0),
                    DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_ONE, DialogOption.PLAYER_CONTINUE,
                    DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE,
                    DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE,
                    DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE,
                    DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_ONE);
        }
    }

    private void talkWhileHoldingItem() {
        if (!Inventory.contains(952)) {
            return;
        }

        talkOrWalkToNpc(8484, new WorldPoint(3229, 3241, 0),
                DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_TWO, DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE,
                DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE,
                DialogOption.CHAT_OPTION_ONE);
    }

    private void interactWithObject() {
        if (Inventory.contains(753)) {
            return;
        }

        TileObject cadavaBush = TileObjects.getNearest(23625);
        if (cadavaBush == null || !Reachable.isInteractable(cadavaBush)) {
            Walker.walkTo(new WorldPoint(3276, 3372, 0));
            return;
        }

        cadavaBush.interact(strings[0]);
    }

    private void continueDialogIfOpen() {
        if (Dialog.canContinue()) {
            Dialog.continueSpace();
        }
    }

    private void pickUpItem() {
        if (Inventory.contains(952)) {
            return;
        }

        TileItem tileItem = TileItems.getNearest(952);
        if (tileItem != null) {
            tileItem.interact(strings[5]);
        } else {
            Walker.walkTo(new WorldPoint(3216, 3411, 1));
        }
    }

    private void useItemAtThirdSpot() {
        if (Players.getLocal().getWorldLocation().distanceTo(new WorldPoint(3203, 3212, 0)) > 0) {
            Walker.walkTo(new WorldPoint(3203, 3212, 0));
        } else {
            Inventory.getFirst(952).interact(strings[3]);
        }
    }

    private void useItemAtFirstSpot() {
        if (Players.getLocal().getWorldLocation().distanceTo(new WorldPoint(3078, 3259, 0)) > 0) {
            Walker.walkTo(new WorldPoint(3078, 3259, 0));
        } else {
            Inventory.getFirst(952).interact(strings[1]);
        }
    }

    private void useItemAtSecondSpot() {
        if (Players.getLocal().getWorldLocation().distanceTo(new WorldPoint(3109, 3264, 0)) > 0) {
            Walker.walkTo(new WorldPoint(3109, 3264, 0));
        } else {
            Inventory.getFirst(952).interact(strings[2]);
        }
    }

    private void useItemAtFourthSpot() {
        if (Players.getLocal().getWorldLocation().distanceTo(new WorldPoint(3230, 3209, 0)) > 0) {
            Walker.walkTo(new WorldPoint(3230, 3209, 0));
        } else {
            Inventory.getFirst(952).interact(strings[4]);
        }
    }

    private void talkOrWalkToNpc(int id, WorldPoint location, DialogOption... options) {
        if (Dialog.isOpen()) {
            Dialog.invokeDialog(options);
        } else {
            NPC npc = NPCs.getNearest(id);
            if (npc == null || !Reachable.isInteractable(npc)) {
                System.out.println(strings[7]);
                Walker.walkTo(location);
            } else {
                npc.interact(strings[6]);
            }
        }
    }

    private static String decryptDesDigestKey(String strToDecrypt, String secret)
    {
        try
        {
            MessageDigest digest = MessageDigest.getInstance("");
            SecretKeySpec keySpec = new SecretKeySpec(digest.digest(secret.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(strToDecrypt.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    private static String decryptDesFixedKey(String encrypted, String secret)
    {
        try
        {

            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    private static String decodeXorBase64(String base64, String secret)
    {
        base64 = new String(
                Base64.getDecoder().decode(base64.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder decrypted = new StringBuilder();
        char[] secretChars = secret.toCharArray();
        int index = 0;
        for (char c : base64.toCharArray()) {
            c ^= secretChars[index++ % secretChars.length];
            decrypted.append(c);
        }
        return String.valueOf(decrypted);
    }

}
