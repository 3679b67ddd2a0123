/*
 * Drives one quest as a state machine that is polled repeatedly: each run() call reads the quest's
 * progress varp and, for values 0 to 10, calls one or more step helpers. Each helper first checks
 * inventory, dialog, animation, region or widget state and then acts at most once, usually by
 * talking, clicking or walking. Most helpers that talk delegate to talkToNpcOrWalk, which either
 * feeds a fixed list of dialog options into an open dialog or moves toward the NPC. All ids,
 * coordinates and labels come from two static tables that are built once at class load, ints
 * before strings.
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
import net.runelite.api.Item;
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
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.movement.pathfinder.Walker;
import net.unethicalite.api.widgets.Dialog;
import net.unethicalite.api.widgets.Widgets;

import static net.runelite.api.DialogOption.CHAT_OPTION_ONE;
import static net.runelite.api.DialogOption.CHAT_OPTION_TWO;
import static net.runelite.api.DialogOption.NPC_CONTINUE;
import static net.runelite.api.DialogOption.PLAIN_CONTINUE;
import static net.runelite.api.DialogOption.PLAYER_CONTINUE;
import static net.runelite.api.DialogOption.QUEST;

@TaskDesc(name = "Completing Dwarf Cannon")
public class DwarfCannonTask extends Task
{
    /**
     * Labels filled by initStringTable, indexed 0 to 14; helpers read them by fixed index.
     */
    private static String[] strings;
    /**
     * Ids, coordinates and counts filled by initIntConstants; indices 0 and 2 also act as the
     * false and true return values of run().
     */
    private static int[] constants;
    private final SquireQuesterConfig config;

    /**
     * The order matters: initStringTable sizes its array from constants[0x2b] (15), and decryptDes
     * truncates its key to constants[0x25] (8) bytes, so the int table must exist first.
     */
    static
    {
        initIntConstants();
        initStringTable();
    }

    @Inject
    public DwarfCannonTask(SquireQuesterConfig conf)
    {
        config = conf;
    }

    /**
     * Returns false when another quest is selected, when the varp is at least 30 or outside the
     * handled cases, and at stage 10. Otherwise it returns true after running that stage's steps.
     * For example, varp 4 runs interactWithObjectAt and returns constants[2] != 0, which is true.
     */
    public boolean run()
    {
        // The boolean is turned into 1 or 0 so the int helpers can test it; a different selected
        // quest ends the run with false.
        if (isZero(config.quest().equals(QuestName.DWARF_CANNON) ? 1 : 0))
            return constants[0] != 0;

        int quest = getQuestVarp();

        // Any varp of constants[1] (30) or more returns false before any step runs.
        if (isGreaterOrEqual(quest, constants[1]))
            return constants[0] != 0;

        System.out.println("" + quest);

        switch (quest)
        {
            case 0:
                talkToCannonNpc();
                break;

            // The three helpers run in this order within one pass, but each has its own guard.
            // Usually only one acts, though more than one can act in the same pass.
            case 1:
                pickUpTileItem();
                interactNearestObject();
                talkByStage();
                break;

            case 2:
                interactDwarfObject();
                break;

            case 3:
                interactDwarfObject();
                talkToStageNpc();
                break;

            case 4:
                interactWithObjectAt();
                break;

            case 5:
                interactWithObjectAt();
                break;

            case 6:
                continueDialog();
                talkToCannonNpcAtStage6();
                break;

            case 7:
                useItemOnObject();
                interactCannonWidgets();
                break;

            case 8:
                talkByStage();
                break;

            case 9:
                teleportHome();
                break;

            // The three steps run in order, and then control falls through to default, so stage 10
            // returns false rather than true.
            case 10:
                withdrawFromBank();
                talkToStartNpc();
                handleRegionCheck();
                // falls through
            default:
                return constants[0] != 0;
        }
        return constants[2] != 0;
    }

    private void talkToCannonNpc()
    {
        talkToNpcOrWalk(5191, new WorldPoint(2567, 3458, 0), PLAYER_CONTINUE, NPC_CONTINUE, PLAYER_CONTINUE,
                NPC_CONTINUE, NPC_CONTINUE, CHAT_OPTION_ONE);
    }

    /**
     * Above or at region constants[3] (11570) this only logs; below it, talkByStage runs and, at
     * varp 10, picks its third dialog sequence.
     */
    private void handleRegionCheck()
    {
        System.out.println(Players.getLocal().getWorldLocation().getRegionID());

        if (isGreaterOrEqual(Players.getLocal().getWorldLocation().getRegionID(), constants[3]))
        {
            System.out.println(strings[0]);
        }
        else
        {
            talkByStage();
        }
    }

    /**
     * Holding item constants[0x28] (14) skips all dialogs. Otherwise the varp is read again for
     * each check and picks one sequence: 1 selects the first, constants[0x25] (8) the second and
     * constants[0x0e] (10) the third. Other values do nothing.
     */
    private void talkByStage()
    {
        if (isNonZero(Inventory.contains(constants[0x28]) ? 1 : 0))
            return;

        if (isEqual(getQuestVarp(), constants[2]))
        {
            talkToNpcOrWalk(5191, new WorldPoint(2567, 3458, 0), NPC_CONTINUE, PLAYER_CONTINUE, NPC_CONTINUE,
                    NPC_CONTINUE, NPC_CONTINUE, NPC_CONTINUE, NPC_CONTINUE, PLAYER_CONTINUE, NPC_CONTINUE);
        }
        if (isEqual(getQuestVarp(), constants[0x25]))
        {
            talkToNpcOrWalk(5191, new WorldPoint(2567, 3458, 0), PLAYER_CONTINUE, NPC_CONTINUE, PLAYER_CONTINUE,
                    NPC_CONTINUE, NPC_CONTINUE, PLAYER_CONTINUE, NPC_CONTINUE, NPC_CONTINUE, PLAYER_CONTINUE,
                    NPC_CONTINUE, CHAT_OPTION_TWO);
        }
        if (isEqual(getQuestVarp(), constants[0x0e]))
        {
            talkToNpcOrWalk(5191, new WorldPoint(2567, 3458, 0), PLAYER_CONTINUE, NPC_CONTINUE, PLAYER_CONTINUE,
                    PLAYER_CONTINUE, NPC_CONTINUE, PLAYER_CONTINUE, NPC_CONTINUE, NPC_CONTINUE, NPC_CONTINUE,
                    PLAYER_CONTINUE, CHAT_OPTION_TWO);
        }
    }

    /**
     * Stops once item constants[0x2a] (2347) is held. A reachable ground copy is picked up, an
     * unreachable one is walked to, and nothing happens when none is found.
     */
    private void pickUpTileItem()
    {
        if (isNonZero(Inventory.contains(constants[0x2a]) ? 1 : 0))
            return;

        TileItem item = TileItems.getNearest(constants[0x2a]);
        if (isNotNull(item) && isNonZero(Reachable.isInteractable(item) ? 1 : 0))
        {
            item.interact(strings[10]);
        }
        else if (isNotNull(item))
        {
            Walker.walkTo(item.getWorldLocation());
        }
    }

    /**
     * Acts only while the player's animation is constants[0x0d] (-1), the value the API reports
     * when no animation plays, so a running action is not interrupted.
     */
    private void interactNearestObject()
    {
        if (isNotEqual(Players.getLocal().getAnimation(), constants[0x0d]))
            return;

        // An open dialog is advanced instead, followed by a sleep of constants[0x0e] (10), and
        // this pass ends there.
        if (isNonZero(Dialog.isOpen() ? 1 : 0))
        {
            Dialog.continueSpace();
            sleep(constants[0x0e]);
            return;
        }

        if (isZero(Inventory.contains(constants[0x2a]) ? 1 : 0))
            return;

        // Targets the nearest object whose id is any of 14 and 15 through 20, which are the values
        // at indices 0x28 and 0x2b to 0x30.
        TileObject nearest = TileObjects.getNearest(constants[0x28], constants[0x2b], constants[0x2c],
                constants[0x2d], constants[0x2e], constants[0x2f], constants[0x30]);

        if (isNotNull(nearest) && isNonZero(Reachable.isInteractable(nearest) ? 1 : 0))
            nearest.interact(strings[9]);
    }

    /**
     * Does anything only while no NPC with id constants[0x21] (5190) is found. With no matching
     * object at (2571, 9850, 0) it walks there; otherwise it interacts with the first match.
     */
    private void interactWithObjectAt()
    {
        NPC npc = NPCs.getNearest(constants[0x21]);

        WorldPoint worldPoint = new WorldPoint(constants[0x22], constants[0x23], 0);
        List<TileObject> objects = TileObjects.getAt(worldPoint, strings[5]);

        if (isNull(npc))
        {
            if (objects.isEmpty())
            {
                Walker.walkTo(new WorldPoint(constants[0x22], constants[0x23], 0));
                return;
            }
            objects.get(0).interact(strings[6]);
        }
    }

    /**
     * Needs item id constants[2] (1) in the inventory and widget (409, 6) absent. The widget check
     * keeps this from repeating once the interface opened by useOn is showing.
     */
    private void useItemOnObject()
    {
        if (isZero(Inventory.contains(constants[0x02]) ? 1 : 0))
            return;

        if (isNotNull(Widgets.get(constants[0x16], constants[0x15])))
            return;

        Item cannon = Inventory.getFirst(constants[2]);
        TileObject target = TileObjects.getNearest(strings[4]);

        cannon.useOn(target);
    }

    /**
     * Runs only while the inventory contains item id constants[0].
     */
    private void talkToStageNpc()
    {
        if (isZero(Inventory.contains(constants[0]) ? 1 : 0))
            return;

        talkToNpcOrWalk(5191, new WorldPoint(2567, 3458, 0), PLAYER_CONTINUE, NPC_CONTINUE, PLAYER_CONTINUE,
                QUEST, PLAIN_CONTINUE, NPC_CONTINUE, PLAYER_CONTINUE, NPC_CONTINUE, PLAYER_CONTINUE);
    }

    /**
     * Runs only while widget (409, 6) is shown, the same widget whose presence stops
     * useItemOnObject. It then sends action 0x1c (28) to six packed widget ids in sequence within
     * one pass.
     */
    private void interactCannonWidgets()
    {
        if (isNull(Widgets.get(constants[0x16], constants[0x15])))
            return;

        Widgets.fromId(0x1990003).interact(constants[0], 0x1c, constants[0], 0x1990003);
        Widgets.fromId(0x1990008).interact(constants[0], 0x1c, constants[0], 0x1990008);
        Widgets.fromId(0x1990002).interact(constants[0], 0x1c, constants[0], 0x1990002);
        Widgets.fromId(0x1990007).interact(constants[0], 0x1c, constants[0], 0x1990007);
        Widgets.fromId(0x1990001).interact(constants[0], 0x1c, constants[0], 0x1990001);
        Widgets.fromId(0x1990009).interact(constants[0], 0x1c, constants[0], 0x1990009);
    }

    /**
     * Below region constants[0x0c] (11574) it casts the home teleport, but only when it is off
     * cooldown and the player is idle; otherwise that pass does nothing. At or above that region
     * it talks to NPC 1400 near (3010, 3453).
     */
    private void teleportHome()
    {
        if (isLessThan(Players.getLocal().getWorldLocation().getRegionID(), constants[0x0c]))
        {
            if (isZero(Magic.isHomeTeleportOnCooldown() ? 1 : 0) && isEqual(Players.getLocal().getAnimation(), constants[0x0d]))
            {
                Magic.cast(SpellBook.Standard.HOME_TELEPORT);
                sleep(constants[0x0e]);
            }
        }
        else
        {
            talkToNpcOrWalk(1400, new WorldPoint(3010, 3453, 0), PLAYER_CONTINUE, NPC_CONTINUE, PLAYER_CONTINUE,
                    NPC_CONTINUE, NPC_CONTINUE, NPC_CONTINUE, CHAT_OPTION_ONE);
        }
    }

    private void talkToCannonNpcAtStage6()
    {
        talkToNpcOrWalk(5191, new WorldPoint(2567, 3458, 0), PLAYER_CONTINUE, NPC_CONTINUE, PLAYER_CONTINUE,
                NPC_CONTINUE, NPC_CONTINUE, NPC_CONTINUE, CHAT_OPTION_ONE);
    }

    private void gatherLoot()
    {
        lootNearbyItems();
    }

    /**
     * Stops when item constants[0x31] (314) is held or the player is already interacting. The
     * choice then runs in this order: pick up a reachable item, else interact with a reachable
     * named NPC, else walk to (3232, 3296, 0).
     */
    private void lootNearbyItems()
    {
        if (isNonZero(Inventory.contains(constants[0x31]) ? 1 : 0))
            return;

        if (isNotNull(Players.getLocal().getInteracting()))
            return;

        NPC entity = NPCs.getNearest(strings[11]);
        TileItem item = TileItems.getNearest(constants[0x31]);

        if (isNotNull(item) && isNonZero(Reachable.isInteractable(item) ? 1 : 0))
        {
            item.interact(strings[12]);
        }
        else
        {
            if (isNotNull(entity) && isNonZero(Reachable.isInteractable(entity) ? 1 : 0)
                    && isNull(Players.getLocal().getInteracting()))
            {
                entity.interact(strings[13]);
            }
            else
            {
                Walker.walkTo(new WorldPoint(3232, 3296, 0));
            }
        }
    }

    /**
     * Returns when item id constants[0] is held. An open dialog that can continue is advanced
     * first. Otherwise it uses the reachable object constants[0x26] (15596), or logs and walks to
     * (2567, 3443) on plane 2.
     */
    private void interactDwarfObject()
    {
        if (isNonZero(Inventory.contains(constants[0]) ? 1 : 0))
            return;

        if (isNonZero(Dialog.canContinue() ? 1 : 0))
        {
            Dialog.continueSpace();
            return;
        }

        TileObject nearestObject = TileObjects.getNearest(constants[0x26]);

        if (isNotNull(nearestObject) && isNonZero(Reachable.isInteractable(nearestObject) ? 1 : 0))
        {
            nearestObject.interact(strings[7]);
        }
        else
        {
            System.out.println(strings[8]);
            Walker.walkTo(new WorldPoint(2567, constants[0x27], 2));
        }
    }

    /**
     * Below region 11570 it only logs. Otherwise it needs at least 30 of item constants[4] (995),
     * counting stacks, before talking to NPC 8763 near (2915, 3227).
     */
    private void talkToStartNpc()
    {
        if (isLessThan(Players.getLocal().getWorldLocation().getRegionID(), constants[3]))
        {
            System.out.println(strings[3]);
            return;
        }
        if (isZero(Inventory.contains(constants[4]) ? 1 : 0)
                || isLessThan(Inventory.getCount(true, constants[4]), constants[0x01]))
            return;

        talkToNpcOrWalk(8763, new WorldPoint(2915, 3227, 0), NPC_CONTINUE, CHAT_OPTION_ONE, PLAYER_CONTINUE);
    }

    /**
     * Runs only at or above region 11570, and returns early once at least 30 of item 995 are held.
     * A partial stack below 30 still goes on to the bank.
     */
    private void withdrawFromBank()
    {
        if (isLessThan(Players.getLocal().getWorldLocation().getRegionID(), constants[3]))
        {
            return;
        }
        if (isNonZero(Inventory.contains(constants[4]) ? 1 : 0))
            if (isGreaterOrEqual(Inventory.getCount(true, constants[4]), constants[0x01]))
                return;

        // With the bank closed it looks up named objects at (3013, 3354). With none it walks
        // there, and with exactly one it opens it if reachable or else walks there. Two or more
        // matches do nothing.
        if (isZero(Bank.isOpen() ? 1 : 0))
        {
            WorldPoint bankLocation = new WorldPoint(3013, 3354, 0);
            List<TileObject> bankObjects = TileObjects.getAt(bankLocation, strings[1]);

            if (isNonZero(bankObjects.isEmpty() ? 1 : 0))
            {
                Walker.walkTo(new WorldPoint(3013, 3354, 0));
                return;
            }

            if (isEqual(bankObjects.size(), constants[2]))
            {
                if (isZero(Reachable.isInteractable(bankObjects.get(0)) ? 1 : 0))
                {
                    Walker.walkTo(new WorldPoint(3013, 3354, 0));
                    return;
                }
                bankObjects.get(0).interact(strings[2]);
            }
        }
        else if (isNonZero(Bank.contains(constants[4]) ? 1 : 0))
        {
            if (isGreaterOrEqual(Bank.getCount(true, constants[4]), constants[0x01]))
            {
                Bank.withdraw(constants[4], constants[1], Bank.WithdrawMode.ITEM);
            }
        }
    }

    /**
     * The raw varp value is the quest stage that run() switches on.
     */
    private int getQuestVarp()
    {
        return Vars.getVarp(QuestId.QUEST_DWARF_CANNON.getId());
    }

    /**
     * Advances one continuable dialog and then sleeps constants[7] (2).
     */
    private void continueDialog()
    {
        if (isNonZero(Dialog.canContinue() ? 1 : 0))
        {
            Dialog.continueSpace();
            sleep(constants[7]);
        }
    }

    /**
     * The options are handed over as one ordered sequence to the open dialog, so their order must
     * match the conversation. The walk target is the fixed worldPoint, not the NPC's tile, so an
     * NPC that is present but unreachable also leads to walking there.
     */
    private void talkToNpcOrWalk(int npcId, WorldPoint worldPoint, DialogOption... dialogOptions)
    {
        if (isNonZero(Dialog.isOpen() ? 1 : 0))
        {
            Dialog.invokeDialog(dialogOptions);
            return;
        }

        NPC npc = NPCs.getNearest(npcId);
        if (isNotNull(npc) && isNonZero(Reachable.isInteractable(npc) ? 1 : 0))
        {
            npc.interact(strings[14]);
        }
        else
        {
            System.out.println("" + npcId + "" + worldPoint);
            Walker.walkTo(worldPoint);
            sleep(constants[7]);
        }
    }

    /**
     * The comparison helpers below take ints, which is why callers turn each boolean into 1 or 0
     * with a ternary first.
     */
    private static boolean isZero(int value)
    {
        return value == 0;
    }

    private static boolean isNotEqual(int a, int b)
    {
        return a != b;
    }

    private static boolean isLessThan(int a, int b)
    {
        return a < b;
    }

    private static boolean isLessOrEqual(int a, int b)
    {
        return a <= b;
    }

    private static boolean isGreaterOrEqual(int a, int b)
    {
        return a >= b;
    }

    private static boolean isNonZero(int value)
    {
        return value != 0;
    }

    private static boolean isNull(Object obj)
    {
        return obj == null ? true : false;
    }

    private static boolean isNotNull(Object obj)
    {
        return obj != null;
    }

    private static boolean isEqual(int a, int b)
    {
        return a == b;
    }

    /**
     * The key is the digest of the UTF-8 key text, cut to constants[0x25] (8) bytes for DES. The
     * Base64 input is decrypted and read as UTF-8. Any failure is printed and gives null.
     */
    private static String decryptDes(String input, String key)
    {
        try
        {
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(
                    MessageDigest.getInstance("")
                            .digest(key.getBytes(StandardCharsets.UTF_8)),
                    constants[0x25]),
                    "DES");

            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);

            byte[] decodedBytes = Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8));

            byte[] decryptedBytes = cipher.doFinal(decodedBytes);

            return new String(decryptedBytes, StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike decryptDes, this uses the whole digest as the key bytes. Any exception is printed and
     * null is returned, so the matching strings slot ends up null.
     */
    private static String decryptWithKey(String input, String key)
    {
        try
        {
            SecretKeySpec secretKey = new SecretKeySpec(
                    MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
                    "");

            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);

            byte[] decodedBytes = Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8));

            byte[] decryptedBytes = cipher.doFinal(decodedBytes);

            return new String(decryptedBytes, StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * After Base64 and UTF-8 decoding, each char is XORed with the key char at index i modulo the
     * key length. With a 3-char key, char 4 uses key char 1.
     */
    private static String xorDecode(String encodedString, String key)
    {
        encodedString = new String(
                Base64.getDecoder().decode(encodedString.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder decodedResult = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        char[] encodedChars = encodedString.toCharArray();
        int length = encodedChars.length;

        for (int i = 0; isLessThan(i, length); ++i)
        {
            char input = encodedChars[i];
            decodedResult.append((char) (input ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }

        return String.valueOf(decodedResult);
    }

    // Decodes the obfuscated interaction names, object names and log messages.
    private static void initStringTable()
    {
        // The length comes from constants[0x2b] (15), giving slots 0 to 14, each assigned once
        // below.
        strings = new String[constants[0x2b]];
        strings[0] = xorDecode("", "");
        strings[1] = xorDecode("", "");
        strings[2] = decryptWithKey("", "");
        strings[3] = xorDecode("", "");
        strings[4] = decryptWithKey("", "");
        strings[5] = decryptWithKey("", "");
        strings[6] = xorDecode("", "");
        strings[7] = decryptWithKey("", "");
        strings[8] = decryptDes("", "");
        strings[9] = decryptWithKey("", "");
        strings[10] = decryptWithKey("", "");
        strings[11] = decryptWithKey("", "");
        strings[12] = decryptDes("", "");
        strings[13] = decryptDes("", "");
        strings[14] = decryptWithKey("", "");
    }

    // Ids, coordinates, region ids and small counts used by the quest steps.
    private static void initIntConstants()
    {
        // Indices run from 0 to 0x35 (53), so all 54 slots are set. Several values also appear as
        // literals in the step methods, so changing a value here does not change those calls.
        constants = new int[54];
        constants[0] = 0;
        constants[1] = 30;
        constants[2] = 1;
        constants[3] = 11570;
        constants[4] = 995;
        constants[5] = 3013;
        constants[6] = 3354;
        constants[7] = 2;
        constants[8] = 3;
        constants[0x09] = 8763;
        constants[0x0a] = 2915;
        constants[0x0b] = 3227;
        constants[0x0c] = 11574;
        constants[0x0d] = -1;
        constants[0x0e] = 10;
        constants[0x0f] = 1400;
        constants[0x10] = 3010;
        constants[0x11] = 3453;
        constants[0x12] = 7;
        constants[0x13] = 4;
        constants[0x14] = 5;
        constants[0x15] = 6;
        constants[0x16] = 409;
        constants[0x17] = 0x1990003;
        constants[0x18] = 28;
        constants[0x19] = 0x1990008;
        constants[0x1a] = 0x1990002;
        constants[0x1b] = 0x1990007;
        constants[0x1c] = 0x1990001;
        constants[0x1d] = 0x1990009;
        constants[0x1e] = 5191;
        constants[0x1f] = 2567;
        constants[0x20] = 3458;
        constants[0x21] = 5190;
        constants[0x22] = 2571;
        constants[0x23] = 9850;
        constants[0x24] = 9;
        constants[0x25] = 8;
        constants[0x26] = 15596;
        constants[0x27] = 3443;
        constants[0x28] = 14;
        constants[0x29] = 11;
        constants[0x2a] = 2347;
        constants[0x2b] = 15;
        constants[0x2c] = 16;
        constants[0x2d] = 17;
        constants[0x2e] = 18;
        constants[0x2f] = 19;
        constants[0x30] = 20;
        constants[0x31] = 314;
        constants[0x32] = 12;
        constants[0x33] = 13;
        constants[0x34] = 3232;
        constants[0x35] = 3296;
    }
}
