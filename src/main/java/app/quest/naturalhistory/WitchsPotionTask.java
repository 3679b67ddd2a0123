/*
 * Automates one quest by reading its progress value and choosing actions from it, for the quest
 * selected in the injected config. The value 0 drives a chain of item-gathering steps and then a
 * conversation with NPC 4619. The value 1 drives fighting for item 300 and a second conversation.
 * The value 2 drives use of a named object and stepping through its dialog. Each step method
 * checks inventory, dialog, bank or shop state before it acts, so a step does nothing once its
 * goal is met; the quest advances only across repeated calls of run.
 */
package app.quest.naturalhistory;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.quest.SquireQuesterConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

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
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.items.Shop;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.movement.pathfinder.Walker;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(
        name = "Completing Witchs Potion"
)
public class WitchsPotionTask extends Task
{
    /**
     * Holds the quest selection; run reads it first and does nothing unless the selected quest is
     * this one.
     */
    private final SquireQuesterConfig config;

    @Inject
    public WitchsPotionTask(SquireQuesterConfig config)
    {
        this.config = config;
    }

    /**
     * Returns false when another quest is selected or progress is 3 or more, which ends the work;
     * it returns true after acting in states 0 to 2. For example, a progress value of 1 runs
     * fightNearbyNpc and then handleDialogChoice.
     */
    public boolean run() {
        if (isZero(config.quest().equals(QuestName.WITCHS_POTION) ? 1 : 0)) return false;

        int questProgress = getQuestProgress();
        if (isAtLeast(questProgress, 3)) return false;

        System.out.println("" + questProgress);
        switch (questProgress) {
            case 0:
                runSteps();
                selectDialogOptions();
                return true;
            case 1:
                fightNearbyNpc();
                handleDialogChoice();
                return true;
            case 2:
                interactWithObject();
                continueDialog();
                return true;
            default:
                return false;
        }
    }

    /**
     * The order matters because each guard depends on items the earlier steps add. With nothing
     * held, only gatherIngredient acts. Once item 1957 is held, collectLoot acts. Once 2134 or
     * 2142 is also held, useItemOnObject acts. Once 2146 is held, bankItems and buyFromShop take
     * over until item 221 is held.
     */
    private void runSteps()
    {
        gatherIngredient();
        collectLoot();
        useItemOnObject();
        bankItems();
        buyFromShop();
    }

    /**
     * Stops as soon as item 1957 is held. Otherwise it interacts with object 3366 if it can be
     * reached, or walks toward the fixed point.
     */
    private void gatherIngredient()
    {
        if (isNonZero(Inventory.contains(1957) ? 1 : 0)) return;

        TileObject object = TileObjects.getNearest(3366);
        if (isNotNull(object) && isNonZero(Reachable.isInteractable(object) ? 1 : 0))
        {
            object.interact(strings[13]);
        }
        else
        {
            Walker.walkTo(new WorldPoint(3189, 3267, 0));
        }
    }

    /**
     * Acts only while 1957 and one of 2134 or 2142 are held but 2146 is not. When both are held,
     * 2134 is used first.
     */
    private void useItemOnObject()
    {
        if (isZero(Inventory.contains(1957) ? 1 : 0)) return;
        if (isZero(Inventory.contains(2134) ? 1 : 0) &&
                isZero(Inventory.contains(2142) ? 1 : 0)) return;
        if (isNonZero(Inventory.contains(2146) ? 1 : 0)) return;

        TileObject object = TileObjects.getNearest(114);
        if (isNotNull(object) && isNonZero(Reachable.isInteractable(object) ? 1 : 0))
        {
            if (isNonZero(Inventory.contains(2134) ? 1 : 0))
            {
                Inventory.getFirst(2134).useOn(object);
            }
            else if (isNonZero(Inventory.contains(2142) ? 1 : 0))
            {
                Inventory.getFirst(2142).useOn(object);
            }
        }
        else
        {
            Walker.walkTo(new WorldPoint(3211, 3215, 0));
        }
    }

    /**
     * Skips while any dialog is open, so it does not click the object again during the
     * conversation that continueDialog advances.
     */
    private void interactWithObject()
    {
        if (isNonZero(Dialog.isOpen() ? 1 : 0)) return;

        TileObject object = TileObjects.getNearest(strings[0]);
        if (isNotNull(object) && isNonZero(Reachable.isInteractable(object) ? 1 : 0))
        {
            object.interact(strings[1]);
        }
        else
        {
            Walker.walkTo(new WorldPoint(2968, 3206, 0));
        }
    }

    /**
     * Picking up a nearby item 300 comes before attacking. The attack is sent only while the local
     * player is interacting with nothing. The walk happens only when no matching NPC exists, so a
     * found NPC that cannot be reached, or a busy player, gives a call that does nothing.
     */
    private void fightNearbyNpc()
    {
        if (isNonZero(Inventory.contains(300) ? 1 : 0)) return;

        NPC target = NPCs.getNearest(strings[2]);
        TileItem drop = TileItems.getNearest(300);

        if (isNotNull(drop) && isNonZero(Reachable.isInteractable(drop) ? 1 : 0))
        {
            drop.interact(strings[3]);
        }
        else if (isNotNull(target) && isNonZero(Reachable.isInteractable(target) ? 1 : 0) && isNull(Players.getLocal().getInteracting()))
        {
            target.interact(strings[4]);
        }
        else if (isNull(target))
        {
            Walker.walkTo(new WorldPoint(2958, 3203, 0));
        }
    }

    /**
     * Runs only in the gap after 1957 is held and before 2134, 2142 or 2146 is held. It uses the
     * same pickup-before-attack order as fightNearbyNpc.
     */
    private void collectLoot()
    {
        if (isZero(Inventory.contains(1957) ? 1 : 0)) return;
        if (isNonZero(Inventory.contains(2134) ? 1 : 0) ||
                isNonZero(Inventory.contains(2142) ? 1 : 0)) return;
        if (isNonZero(Inventory.contains(2146) ? 1 : 0)) return;

        NPC npc = NPCs.getNearest(strings[10]);
        TileItem item = TileItems.getNearest(2134);

        if (isNotNull(item) && isNonZero(Reachable.isInteractable(item) ? 1 : 0))
        {
            item.interact(strings[11]);
        }
        else if (isNotNull(npc) && isNonZero(Reachable.isInteractable(npc) ? 1 : 0) && isNull(Players.getLocal().getInteracting()))
        {
            npc.interact(strings[12]);
        }
        else if (isNull(npc))
        {
            Walker.walkTo(new WorldPoint(3194, 3206, 0));
        }
    }

    /**
     * Skips when 221 is already held, when 1957 or 2146 is missing, or when 3 or more of item 995
     * are held. For example, holding 2 of 995 proceeds to the bank, while holding 3 returns at
     * once.
     */
    private void bankItems()
    {
        if (isNonZero(Inventory.contains(221) ? 1 : 0)) return;
        if (isZero(Inventory.contains(1957) ? 1 : 0) ||
                isZero(Inventory.contains(2146) ? 1 : 0)) return;
        if (isNonZero(Inventory.contains(995) ? 1 : 0)
                && isAtLeast(Inventory.getCount(true, 995), 3)) return;

        //<editor-fold desc="Check if bank is open or not.">
        if (isNonZero(Bank.isOpen() ? 1 : 0))
        {
            // The withdraw happens only when the bank holds at least 3. The return follows either
            // way, so an open bank never leads to walking or interacting again in the same call.
            if (isNonZero(Bank.contains(995) ? 1 : 0) && isAtLeast(Bank.getCount(true, 995), 3))
            {
                Bank.withdraw(995, 3, Bank.WithdrawMode.ITEM);
            }
            return;
        }

        //</editor-fold>

        List<TileObject> banks = TileObjects.getAt(new WorldPoint(3091, 3245, 0), strings[8]);

        //<editor-fold desc="Check if there's banks or not on the tile.">
        if (isNonZero(banks.isEmpty() ? 1 : 0))
        {
            // The search covers only the single fixed tile, so no match there means the player is
            // not yet close enough.
            Walker.walkTo(new WorldPoint(3091, 3245, 0));
            return;
        }

        //</editor-fold>

        else if (isEqual(banks.size(), 1))
        {

            //<editor-fold desc="Check if bank is reachable or not.">
            if (isZero(Reachable.isInteractable(banks.get(0)) ? 1 : 0))
            {
                Walker.walkTo(new WorldPoint(3091, 3245, 0));
                // When the tile holds two or more matching objects, neither branch runs and the
                // call does nothing.
                return;
            }

            //</editor-fold>

            banks.get(0).interact(strings[9]);
        }
    }

    private int getQuestProgress()
    {
        // The quest's varp value is the progress number that run switches on.
        return Vars.getVarp(QuestId.QUEST_WITCHS_POTION.getId());
    }

    private void selectDialogOptions()
    {
        // The options are handed over as one sequence, and handleNpcDialog passes them to
        // Dialog.invokeDialog whenever a dialog is open.
        handleNpcDialog(4619, new WorldPoint(2966, 3205, 0),
                DialogOption.NPC_CONTINUE,
                DialogOption.CHAT_OPTION_ONE,
                DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE,
                DialogOption.NPC_CONTINUE,
                DialogOption.CHAT_OPTION_ONE);
    }

    private void handleDialogChoice()
    {
        // Waits until item 300 is held, so the conversation starts only after fightNearbyNpc has
        // gathered it.
        if (isZero(Inventory.contains(300) ? 1 : 0)) return;

        handleNpcDialog(4619, new WorldPoint(2966, 3205, 0),
                DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE,
                DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE,
                DialogOption.PLAIN_CONTINUE,
                DialogOption.CHAT_OPTION_ONE);
    }

    /**
     * When a dialog is open it only answers with the given options. Otherwise it starts talking to
     * the NPC if it can be reached, or walks to the destination and logs a message.
     */
    private void handleNpcDialog(int npcId, WorldPoint destination, DialogOption... options)
    {
        if (isNonZero(Dialog.isOpen() ? 1 : 0))
        {
            Dialog.invokeDialog(options);
            return;
        }

        NPC npc = NPCs.getNearest(npcId);
        if (isNotNull(npc) && isNonZero(Reachable.isInteractable(npc) ? 1 : 0))
        {
            npc.interact(strings[14]);
        }
        else
        {
            System.out.println(strings[15]);
            Walker.walkTo(destination);
        }
    }

    private void continueDialog()
    {
        if (isNonZero(Dialog.canContinue() ? 1 : 0))
        {
            Dialog.continueSpace();
        }
    }

    /**
     * Acts only while 1957 and 2146 are held and 221 is not. It buys one 221 if the shop is open,
     * talks to shopkeeper 5905 if it is near enough, or walks otherwise.
     */
    private void buyFromShop()
    {
        if (isNonZero(Inventory.contains(221) ? 1 : 0)) return;

        if (isNonZero(Inventory.contains(1957) ? 1 : 0) &&
                isNonZero(Inventory.contains(2146) ? 1 : 0))
        {
            System.out.println(strings[6]);
            if (isNonZero(Shop.isOpen() ? 1 : 0))
            {
                Shop.buyOne(221);
            }
            else
            {
                NPC shopkeeper = NPCs.getNearest(5905);
                if (isNotNull(shopkeeper) && isNonZero(Reachable.isInteractable(shopkeeper) ? 1 : 0))
                {
                    shopkeeper.interact(strings[7]);
                }
                else
                {
                    Walker.walkTo(new WorldPoint(3014, 3258, 0));
                }
            }
        }
        else
        {
            System.out.println(strings[5]);
        }
    }

    /**
     * Callers turn booleans into 1 or 0 so that these integer tests can check them.
     */
    private static boolean isZero(int value) { return value == 0; }
    private static boolean isNonZero(int value) { return value != 0; }
    private static boolean isAtLeast(int value, int compareValue) { return value >= compareValue; }
    private static boolean isEqual(int value, int compareValue) { return value == compareValue; }
    private static boolean isNull(Object object) { return object == null; }
    private static boolean isNotNull(Object object) { return object != null; }

    /**
     * Hashes the key and keeps only the first 8 digest bytes, since a DES key is 8 bytes long. It
     * then Base64-decodes the input and decrypts it, and on any exception it prints the stack
     * trace and returns null.
     */
    private static String decryptDes(String encrypted, String key) {
        try {
            byte[] digest = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(digest, 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            byte[] data = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * After Base64 decoding, each character is XORed with the key character at the same index
     * modulo the key length. With a two-character key, the third character reuses the first key
     * character.
     */
    private static String decryptXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        char[] chars = encoded.toCharArray();
        for (int c : chars) {
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(result);
    }

    /**
     * Unlike decryptDes, it uses the whole digest as the key and returns null from inside the
     * catch.
     */
    private static String decryptCipher(String encrypted, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            byte[] data = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Encoded strings, decoded once when the class loads
    private static String[] strings;

    /**
     * Each slot is filled by one of the three decoders, and the step methods read the slots by
     * fixed index. A slot and its uses must stay in step, and a slot whose decoder failed holds
     * null.
     */
    private static void initStrings() {
        strings = new String[16];

        strings[0] = decryptDes("", "");
        strings[1] = decryptXor("", "");
        strings[2] = decryptDes("", "");
        strings[3] = decryptDes("", "");
        strings[4] = decryptXor("", "");
        strings[5] = decryptCipher("", "");
        strings[6] = decryptCipher("", "");
        strings[7] = decryptDes("", "");
        strings[8] = decryptXor("", "");
        strings[9] = decryptDes("", "");
        strings[10] = decryptXor("", "");
        strings[11] = decryptCipher("", "");
        strings[12] = decryptDes("", "");
        strings[13] = decryptCipher("", "");
        strings[14] = decryptCipher("", "");
        strings[15] = decryptDes("", "");
    }

    static {
        initStrings();
    }
}
