/*
 * Drives one quest from a varbit-based progress value, doing one small action per call of run
 * depending on the stage. run reads the quest varbit, and each switch case calls helpers that
 * check inventory contents or per-location varbits before picking up items, combining items,
 * walking, or talking to NPCs. The NPC-talking helpers all go through talkToNpcOrWalk, which
 * answers an open dialog with a fixed option list, or else interacts with the nearest matching
 * NPC, or else walks toward a set point. The static strings array is filled once at class load and
 * then read as NPC names and interaction actions.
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

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.DialogOption;
import net.runelite.api.NPC;
import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.movement.pathfinder.Walker;
import net.unethicalite.api.widgets.Dialog;
import net.unethicalite.client.Static;

@TaskDesc(name = "Completing Client Of Kourend")
public class CompletingClientOfKourend extends Task
{
    // Encoded strings, decoded once on class load
    private static String[] strings;

    /**
     * Fills the six entries in index order. Indexes 2, 3, 4 and 5 are used as an NPC name and
     * interaction actions. Index 0 is printed while walking and index 1 is the item action at the
     * waypoint. Both decrypt helpers return null on any exception, so an entry can be null.
     */
    static
    {
        strings = new String[6];
        strings[0] = decodeXor("", "");
        strings[1] = decryptWithDigestKey("", "");
        strings[2] = decryptDes("", "");
        strings[3] = decryptDes("", "");
        strings[4] = decryptWithDigestKey("", "");
        strings[5] = decryptWithDigestKey("", "");
    }

    /**
     * Injected config; run only acts when its selected quest is CLIENT_OF_KOUREND.
     */
    private final SquireQuesterConfig config;

    @Inject
    public CompletingClientOfKourend(final SquireQuesterConfig config)
    {
        this.config = config;
    }

    /**
     * Returns true only for progress values 0 to 5. It returns false when another quest is
     * selected, at 30 or above, at 6 after continuing any dialog, and for any other value via the
     * default branch.
     */
    @Override
    public boolean run()
    {
        if (!(config.quest().equals(QuestName.CLIENT_OF_KOUREND)))
        {
            return false;
        }

        int questVars = getQuestProgress();

        if (questVars >= 30)
        {
            return false;
        }
        System.out.println("" + questVars);
        switch (questVars)
        {
            case 0:
                // The pickup step runs before talkAtStage0 because that talk step does nothing
                // until item 0x13a is in the inventory.
                handleItemStep();
                continueDialogIfOpen();
                talkAtStage0();
                break;
            case 1:
                // The combine and the five talk steps all run on each call at this stage. Each
                // talk step returns early unless the previous location's varbit is 1 and its own
                // is not, so the talks advance one location at a time.
                useItemOnItem();
                talkAtFirstLocation();
                talkAtSecondLocation();
                talkAtThirdLocation();
                talkAtFourthLocation();
                talkAtFifthLocation();
                continueDialogIfOpen();
                break;
            case 2:
                talkAtStage2();
                continueDialogIfOpen();
                break;
            // Same talk step as stage 2 but without the trailing dialog continue.
            case 3:
                talkAtStage2();
                break;
            case 4:
                walkToWaypoint();
                break;
            case 5:
                talkAtStage5();
                continueDialogIfOpen();
                break;
            case 6:
                // No break here, so stage 6 continues the dialog and then returns false through
                // default.
                continueDialogIfOpen();
                // falls through
            default:
                return false;
        }
        return true;
    }

    private int getQuestProgress()
    {
        return Static.getClient().getVarbitValue(QuestVarbit.QUEST_CLIENT_OF_KOUREND.getId());
    }

    /**
     * Presses continue only when the dialog reports it can continue, then sleeps 2 so the next
     * step sees the updated dialog.
     */
    private void continueDialogIfOpen()
    {
        if (Dialog.canContinue())
        {
            Dialog.continueSpace();
            sleep(2);
        }
    }

    /**
     * Gated on holding item 0x13a, which the pickup step gets first. It uses the same NPC,
     * location and option list as talkAtStage5.
     */
    private void talkAtStage0()
    {

        if (Inventory.contains(0x13a) == false)
        {
            return;
        }

        int npcId = 0x29e7;

        WorldPoint location = new WorldPoint(0x720, 0xe6a, 0);

        // Option list for the dialog. talkToNpcOrWalk reads it only when a dialog is already open.
        DialogOption[] options = new DialogOption[0x9];

        options[0x0] = DialogOption.NPC_CONTINUE;
        options[0x1] = DialogOption.CHAT_OPTION_FOUR;
        options[0x2] = DialogOption.PLAYER_CONTINUE;
        options[0x3] = DialogOption.NPC_CONTINUE;
        options[0x4] = DialogOption.NPC_CONTINUE;
        options[0x5] = DialogOption.NPC_CONTINUE;
        options[0x6] = DialogOption.NPC_CONTINUE;
        options[0x7] = DialogOption.NPC_CONTINUE;
        options[0x8] = DialogOption.CHAT_OPTION_ONE;

        talkToNpcOrWalk(npcId, location, options);
    }

    private void handleItemStep()
    {
        pickUpItemOrTalk();
    }

    /**
     * Order of preference: stop if item 0x13a is already held or the player is busy interacting.
     * Otherwise pick up a reachable ground copy of the item, or else interact with the named NPC
     * if reachable, or else walk to the fixed point. For example, if both the ground item and the
     * NPC are reachable, only the item is picked up on this call.
     */
    private void pickUpItemOrTalk()
    {
        if (Inventory.contains(0x13a) == true)
        {
            return;
        }

        if (Players.getLocal().getInteracting() != null) // if they are talking don't talk to them again
        {
            return;
        }

        NPC npc = NPCs.getNearest(strings[2]);

        TileItem tileItem = TileItems.getNearest(0x13a);

        if (tileItem != null && Reachable.isInteractable(tileItem))
        {
            tileItem.interact(strings[3]);
            return;
        }
        else if (npc != null && Reachable.isInteractable(npc) && Players.getLocal().getInteracting() == null)
        {
            npc.interact(strings[4]);
            return;
        }
        else
        {
            Walker.walkTo(new WorldPoint(0xca0, 0xce0, 0));
        }
    }

    /**
     * Skips when the result item 0x530c is already held or either input (0x13a or 0x530b) is
     * missing. This keeps the combine from repeating on later calls at stage 1.
     */
    private void useItemOnItem()
    {
        if (Inventory.contains(0x530c) == true || Inventory.contains(0x13a) == false || Inventory.contains(0x530b) == false)
        {
            return;
        }
        Inventory.getFirst(0x13a).useOn(Inventory.getFirst(0x530b));
    }

    /**
     * The three branches are exclusive, so each call does one thing. If any dialog is open, the
     * options go to Dialog.invokeDialog. Otherwise, if the nearest NPC with npcId is interactable,
     * it interacts using strings[5]. Otherwise it logs the target and walks toward location. The
     * location is used only in the walking branch, so an NPC in reach is talked to wherever it
     * stands.
     */
    private void talkToNpcOrWalk(int npcId, WorldPoint location, DialogOption... options)
    {
        if (Dialog.isOpen())
        {
            Dialog.invokeDialog(options);
            return;
        }
        else
        {
            NPC npc = NPCs.getNearest(npcId);
            if (npc != null && Reachable.isInteractable(npc))
            {
                npc.interact(strings[5]);
                return;
            }
            else
            {
                System.out.println("" + npcId + "" + location);
                Walker.walkTo(location);
                // Pause after starting the walk before the next call re-checks for the NPC.
                sleep(2);
                return;
            }
        }
    }

    /**
     * Runs until varbit 5623 becomes 1. It is the first link in the chain that the next four talk
     * steps check.
     */
    private void talkAtFirstLocation()
    {
        if (hasTalkedAtFirstLocation() == true)
        {
            return;
        }

        int npcId = 0x131;

        WorldPoint location = new WorldPoint(0x5ef, 0xe05, 0);

        DialogOption[] options = new DialogOption[0xa];

        options[0x0] = DialogOption.NPC_CONTINUE;
        options[0x1] = DialogOption.CHAT_OPTION_FOUR;
        options[0x2] = DialogOption.PLAYER_CONTINUE;
        options[0x3] = DialogOption.NPC_CONTINUE;
        options[0x4] = DialogOption.PLAYER_CONTINUE;
        options[0x5] = DialogOption.PLAYER_CONTINUE;
        options[0x6] = DialogOption.PLAYER_CONTINUE;
        options[0x7] = DialogOption.NPC_CONTINUE;
        options[0x8] = DialogOption.NPC_CONTINUE;
        options[0x9] = DialogOption.CHAT_OPTION_THREE;

        talkToNpcOrWalk(npcId, location, options);
    }

    /**
     * Needs the first location done (varbit 5623) and stops once varbit 5624 is set.
     */
    private void talkAtSecondLocation()
    {
        if (hasTalkedAtFirstLocation() == false)
        {
            return;
        }
        if (hasTalkedAtSecondLocation() == true)
        {
            return;
        }

        int npcId = 0x1b1f;

        WorldPoint location = new WorldPoint(0x6ec, 0xe02, 0);

        DialogOption[] options = new DialogOption[0xa];

        options[0x0] = DialogOption.NPC_CONTINUE;
        options[0x1] = DialogOption.CHAT_OPTION_THREE;
        options[0x2] = DialogOption.PLAYER_CONTINUE;
        options[0x3] = DialogOption.NPC_CONTINUE;
        options[0x4] = DialogOption.PLAYER_CONTINUE;
        options[0x5] = DialogOption.PLAYER_CONTINUE;
        options[0x6] = DialogOption.PLAYER_CONTINUE;
        options[0x7] = DialogOption.NPC_CONTINUE;
        options[0x8] = DialogOption.NPC_CONTINUE;
        options[0x9] = DialogOption.CHAT_OPTION_THREE;

        talkToNpcOrWalk(npcId, location, options);
    }

    /**
     * Needs varbit 5624 and stops once varbit 5621 is set. The location varbits are not numbered
     * in chain order.
     */
    private void talkAtThirdLocation()
    {
        if (hasTalkedAtSecondLocation() == false)
        {
            return;
        }
        if (hasTalkedAtThirdLocation() == true)
        {
            return;
        }

        int npcId = 0x1b90;

        WorldPoint location = new WorldPoint(0x6b9, 0xe8f, 0);

        DialogOption[] options = new DialogOption[0xa];

        options[0x0] = DialogOption.NPC_CONTINUE;
        options[0x1] = DialogOption.CHAT_OPTION_FOUR;
        options[0x2] = DialogOption.PLAYER_CONTINUE;
        options[0x3] = DialogOption.NPC_CONTINUE;
        options[0x4] = DialogOption.PLAYER_CONTINUE;
        options[0x5] = DialogOption.PLAYER_CONTINUE;
        options[0x6] = DialogOption.PLAYER_CONTINUE;
        options[0x7] = DialogOption.NPC_CONTINUE;
        options[0x8] = DialogOption.NPC_CONTINUE;
        options[0x9] = DialogOption.CHAT_OPTION_THREE;

        talkToNpcOrWalk(npcId, location, options);
    }

    /**
     * Needs varbit 5621 and stops once varbit 5622 is set.
     */
    private void talkAtFourthLocation()
    {
        if (hasTalkedAtThirdLocation() == false)
        {
            return;
        }
        if (hasTalkedAtFourthLocation() == true)
        {
            return;
        }

        int npcId = 0x1bb0;

        WorldPoint location = new WorldPoint(0x60f, 0xea7, 0);

        DialogOption[] options = new DialogOption[0xa];

        options[0x0] = DialogOption.NPC_CONTINUE;
        options[0x1] = DialogOption.CHAT_OPTION_FOUR;
        options[0x2] = DialogOption.PLAYER_CONTINUE;
        options[0x3] = DialogOption.NPC_CONTINUE;
        options[0x4] = DialogOption.PLAYER_CONTINUE;
        options[0x5] = DialogOption.PLAYER_CONTINUE;
        options[0x6] = DialogOption.PLAYER_CONTINUE;
        options[0x7] = DialogOption.NPC_CONTINUE;
        options[0x8] = DialogOption.NPC_CONTINUE;
        options[0x9] = DialogOption.CHAT_OPTION_THREE;

        talkToNpcOrWalk(npcId, location, options);
    }

    /**
     * Last link: needs varbit 5622 and stops once varbit 5620 is set. Its option list has nine
     * entries and a different choice pattern from the other four.
     */
    private void talkAtFifthLocation()
    {
        if (hasTalkedAtFourthLocation() == false)
        {
            return;
        }
        if (hasTalkedAtFifthLocation() == true)
        {
            return;
        }

        int npcId = 0x1b4a;

        WorldPoint location = new WorldPoint(0x70d, 0xe8d, 0);

        DialogOption[] options = new DialogOption[0x9];

        options[0x0] = DialogOption.NPC_CONTINUE;
        options[0x1] = DialogOption.CHAT_OPTION_THREE;
        options[0x2] = DialogOption.PLAYER_CONTINUE;
        options[0x3] = DialogOption.NPC_CONTINUE;
        options[0x4] = DialogOption.CHAT_OPTION_THREE;
        options[0x5] = DialogOption.PLAYER_CONTINUE;
        options[0x6] = DialogOption.NPC_CONTINUE;
        options[0x7] = DialogOption.NPC_CONTINUE;
        options[0x8] = DialogOption.CHAT_OPTION_ONE;

        talkToNpcOrWalk(npcId, location, options);
    }

    /**
     * Shared by stages 2 and 3. It stops once item 0x530d is held, the same item that
     * walkToWaypoint needs before it does anything.
     */
    private void talkAtStage2()
    {
        if (Inventory.contains(0x530d) == true)
        {
            return;
        }

        int npcId = 0x29e7;

        WorldPoint location = new WorldPoint(0x720, 0xe6a, 0);

        // Sixteen entries, including a QUEST and a PLAIN_CONTINUE step that the other lists don't
        // have.
        DialogOption[] options = new DialogOption[0x10];

        options[0x0] = DialogOption.NPC_CONTINUE;
        options[0x1] = DialogOption.CHAT_OPTION_FOUR;
        options[0x2] = DialogOption.PLAYER_CONTINUE;
        options[0x3] = DialogOption.PLAYER_CONTINUE;
        options[0x4] = DialogOption.PLAYER_CONTINUE;
        options[0x5] = DialogOption.NPC_CONTINUE;
        options[0x6] = DialogOption.NPC_CONTINUE;
        options[0x7] = DialogOption.QUEST;
        options[0x8] = DialogOption.PLAIN_CONTINUE;
        options[0x9] = DialogOption.PLAYER_CONTINUE;
        options[0xa] = DialogOption.NPC_CONTINUE;
        options[0xb] = DialogOption.NPC_CONTINUE;
        options[0xc] = DialogOption.NPC_CONTINUE;
        options[0xd] = DialogOption.PLAYER_CONTINUE;
        options[0xe] = DialogOption.NPC_CONTINUE;
        options[0xf] = DialogOption.PLAYER_CONTINUE;

        talkToNpcOrWalk(npcId, location, options);
    }

    private void talkAtStage5()
    {
        int npcId = 0x29e7;

        WorldPoint location = new WorldPoint(0x720, 0xe6a, 0);

        DialogOption[] options = new DialogOption[0x9];

        options[0x0] = DialogOption.NPC_CONTINUE;
        options[0x1] = DialogOption.CHAT_OPTION_FOUR;
        options[0x2] = DialogOption.PLAYER_CONTINUE;
        options[0x3] = DialogOption.NPC_CONTINUE;
        options[0x4] = DialogOption.NPC_CONTINUE;
        options[0x5] = DialogOption.NPC_CONTINUE;
        options[0x6] = DialogOption.NPC_CONTINUE;
        options[0x7] = DialogOption.NPC_CONTINUE;
        options[0x8] = DialogOption.CHAT_OPTION_ONE;

        talkToNpcOrWalk(npcId, location, options);
    }

    /**
     * Does nothing without item 0x530d. Any distance above 0 triggers a walk, so the item action
     * runs only when the player stands exactly on the target tile. The sleep of 5 gives the walk
     * time before the next check.
     */
    private void walkToWaypoint()
    {
        if (Inventory.contains(0x530d) == false)
        {
            return;
        }
        if (Players.getLocal().getWorldLocation().distanceTo(new WorldPoint(0x6ad, 0xf2a, 0)) > 0)
        {
            System.out.println(strings[0]);
            Walker.walkTo(new WorldPoint(0x6ad, 0xf2a, 0));
            sleep(5);
            return;
        }
        else
        {
            Inventory.getFirst(0x530d).interact(strings[1]);
        }
    }

    /**
     * Each location check compares its varbit to exactly 1, so any other value counts as not done.
     */
    private boolean hasTalkedAtThirdLocation()
    {
        if (Static.getClient().getVarbitValue(5621) == 1)
        {
            return true;
        }
        return false;
    }

    private boolean hasTalkedAtFirstLocation()
    {
        if (Static.getClient().getVarbitValue(5623) == 1)
        {
            return true;
        }
        return false;
    }

    private boolean hasTalkedAtFifthLocation()
    {
        if (Static.getClient().getVarbitValue(5620) == 1)
        {
            return true;
        }
        return false;
    }

    private boolean hasTalkedAtFourthLocation()
    {
        if (Static.getClient().getVarbitValue(5622) == 1)
        {
            return true;
        }
        return false;
    }

    private boolean hasTalkedAtSecondLocation()
    {
        if (Static.getClient().getVarbitValue(5624) == 1)
        {
            return true;
        }
        return false;
    }

    // Base64-decodes the input, then XORs it with the repeating key
    private static String decodeXor(String encoded, String key)
    {
        // The Base64 bytes are read back as UTF-8 text, so the XOR runs per char, not per raw
        // byte.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : encoded.toCharArray())
        {
            // The key index wraps by modulo. With a two-char key, the third encoded char is XORed
            // with key[2 % 2], which is key[0].
            decoded.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(decoded);
    }

    /**
     * Hashes the key with MessageDigest and keeps the first 8 bytes, the DES key length, as the
     * DES key. It then Base64-decodes the input, decrypts it and reads the result as UTF-8. Any
     * failure prints the stack trace and returns null.
     */
    private static String decryptDes(String encrypted, String key)
    {
        try
        {
            // Arrays.copyOf truncates a longer digest to 8 bytes, or pads a shorter one with
            // zeros.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same flow as decryptDes, except the full digest is used as the key without truncation. The
     * cipher and key algorithm names come from the arguments given to getInstance and
     * SecretKeySpec. A failure returns null after printing the stack trace.
     */
    private static String decryptWithDigestKey(String encrypted, String key)
    {
        try
        {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }
}
