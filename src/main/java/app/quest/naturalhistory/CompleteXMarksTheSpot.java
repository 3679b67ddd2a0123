/*
 * Drives one quest step per call to run. When the configured quest matches, it reads the quest
 * varbit and dispatches on its value, 0 to 7, to a helper. Each helper either walks to a fixed
 * world point and then uses item 952, or talks to an NPC through a scripted dialog sequence. A
 * helper does at most one action per call and relies on run being called again, so progress comes
 * from repeated calls until the varbit reaches 8 or more and run returns false. Action and NPC
 * names come from a static string table that three decoding routines fill once when the class
 * loads.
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

@TaskDesc(name = "Completing X Marks The Spot")
public class CompleteXMarksTheSpot extends Task
{
    /**
     * Table of 11 decoded strings read by fixed slot; every action verb, NPC name and message
     * below reads from it, so slot numbers must stay in step with initStrings.
     */
    private static String[] strings;
    private final SquireQuesterConfig config;

    /**
     * Runs once at class load, so the table is filled before any instance calls run.
     */
    static
    {
        initStrings();
    }

    @Inject
    public CompleteXMarksTheSpot(SquireQuesterConfig config)
    {
        this.config = config;
    }

    @Override
    public boolean run()
    {
        // False, here and for finished progress, tells the caller there is nothing to do; true
        // means an action was attempted on this call.
        if (config.quest().equals(QuestName.X_MARKS_THE_SPOT))
        {
            int questProgress = getQuestVarbit();
            // Any value of 8 or above counts as complete.
            if (questProgress >= 8)
            {
                return false;
            }
            else
            {
                System.out.println("" + questProgress);
                switch (questProgress)
                {
                    // At 0 the pickup is tried first; talkToGuide returns early until item 952 is
                    // in the inventory, so the guide is only approached once it is held.
                    case 0:
                        takeSpade();
                        talkToGuide();
                        break;
                    case 1:
                        talkToGuide();
                        break;
                    case 2:
                        digAtFirstSpot();
                        break;
                    case 3:
                        digAtSecondSpot();
                        break;
                    case 4:
                        digAtThirdSpot();
                        break;
                    case 5:
                        digAtFourthSpot();
                        break;
                    // Any dialog still open is advanced one step before the hand-in is attempted.
                    case 6:
                        continueDialog();
                        talkToNpcWithCasket();
                        break;
                    case 7:
                        continueDialog();
                        break;
                    default:
                        return false;
                }
                return true;
            }
        }
        return false;
    }

    private int getQuestVarbit()
    {
        // The varbit id comes from the QuestVarbit entry for this quest.
        return Static.getClient().getVarbitValue(QuestVarbit.QUEST_X_MARKS_THE_SPOT.getId());
    }

    private void digAtSecondSpot()
    {
        // A distance above 0 means the player must stand on the exact tile; until then each call
        // only issues another walk.
        if (Players.getLocal().getWorldLocation().distanceTo(new WorldPoint(3203, 3212, 0)) > 0)
        {
            Walker.walkTo(new WorldPoint(3203, 3212, 0));
        }
        else
        {
            // Once on the tile, the held item 952 is used with the action in slot 3.
            Inventory.getFirst(952).interact(strings[3]);
        }
    }

    private void continueDialog()
    {
        if (Dialog.canContinue())
        {
            // Only one continue is sent per call, so a long dialog takes several calls.
            Dialog.continueSpace();
        }
    }

    private void takeSpade()
    {
        // Already holding item 952 skips both the pickup and the walk.
        if (Inventory.contains(952))
        {
            return;
        }
        TileItem spade = TileItems.getNearest(952);
        if (spade != null)
        {
            spade.interact(strings[5]);
        }
        else
        {
            // With none visible on the ground, the player walks to a fixed point on plane 1 and
            // the ground search repeats on the next call.
            Walker.walkTo(new WorldPoint(3216, 3411, 1));
        }
    }

    private void digAtFourthSpot()
    {
        if (Players.getLocal().getWorldLocation().distanceTo(new WorldPoint(3078, 3259, 0)) > 0)
        {
            Walker.walkTo(new WorldPoint(3078, 3259, 0));
        }
        else
        {
            Inventory.getFirst(952).interact(strings[1]);
        }
    }

    private void digAtThirdSpot()
    {
        if (Players.getLocal().getWorldLocation().distanceTo(new WorldPoint(3109, 3264, 0)) > 0)
        {
            Walker.walkTo(new WorldPoint(3109, 3264, 0));
        }
        else
        {
            Inventory.getFirst(952).interact(strings[2]);
        }
    }

    private void digAtFirstSpot()
    {
        if (Players.getLocal().getWorldLocation().distanceTo(new WorldPoint(3230, 3209, 0)) > 0)
        {
            Walker.walkTo(new WorldPoint(3230, 3209, 0));
        }
        else
        {
            Inventory.getFirst(952).interact(strings[4]);
        }
    }

    private void talkToNpcByName(String npcName, WorldPoint loc, DialogOption... expectedDialogTree)
    {
        // An open dialog takes priority: the whole expected sequence goes to Dialog.invokeDialog
        // and no NPC lookup happens on this call.
        if (Dialog.isOpen())
        {
            Dialog.invokeDialog(expectedDialogTree);
            return;
        }
        NPC npc = NPCs.getNearest(npcName);
        // The NPC must exist and be interactable; otherwise a message is printed and the player
        // walks toward loc, retrying on the next call.
        if (npc != null && Reachable.isInteractable(npc))
        {
            npc.interact(strings[9]);
        }
        else
        {
            System.out.println(strings[10]);
            Walker.walkTo(loc);
        }
    }

    /**
     * Same flow as talkToNpcByName, but it matches the NPC by id and uses string slots 7 and 8.
     */
    private void talkToNpcById(int npcId, WorldPoint loc, DialogOption... expectedDialogTree)
    {
        if (Dialog.isOpen())
        {
            Dialog.invokeDialog(expectedDialogTree);
            return;
        }
        NPC npc = NPCs.getNearest(npcId);
        if (npc != null && Reachable.isInteractable(npc))
        {
            npc.interact(strings[7]);
        }
        else
        {
            System.out.println(strings[8]);
            Walker.walkTo(loc);
        }
    }

    private void talkToNpcWithCasket()
    {
        // Item 23071 must be held; without it stage 6 only advances dialog.
        if (!Inventory.contains(23071))
        {
            return;
        }
        String npcName = strings[0];
        WorldPoint loc = new WorldPoint(3054, 3246, 0);
        // Eight steps whose order matters, since the array is passed unchanged to
        // Dialog.invokeDialog.
        DialogOption[] tree = new DialogOption[]
                {
                        DialogOption.NPC_CONTINUE,
                        DialogOption.PLAYER_CONTINUE,
                        DialogOption.NPC_CONTINUE,
                        DialogOption.NPC_CONTINUE,
                        DialogOption.CHAT_OPTION_ONE,
                        DialogOption.PLAYER_CONTINUE,
                        DialogOption.NPC_CONTINUE,
                        DialogOption.CHAT_OPTION_ONE,
                };
        talkToNpcByName(npcName, loc, tree);
    }

    private void talkToGuide()
    {
        // Returning while item 952 is missing also gates stage 1, which calls only this method.
        if (!Inventory.contains(952))
        {
            return;
        }
        String npcName = strings[6];
        WorldPoint loc = new WorldPoint(3229, 3241, 0);
        // Ten-step sequence; the trailing numbers count positions.
        DialogOption[] tree = new DialogOption[]
                {
                        DialogOption.NPC_CONTINUE, //1
                        DialogOption.CHAT_OPTION_TWO, //2
                        DialogOption.PLAYER_CONTINUE, //3
                        DialogOption.NPC_CONTINUE, //4
                        DialogOption.PLAYER_CONTINUE, //5
                        DialogOption.NPC_CONTINUE, //6
                        DialogOption.PLAYER_CONTINUE, //7
                        DialogOption.NPC_CONTINUE, //8
                        DialogOption.NPC_CONTINUE, //9
                        DialogOption.CHAT_OPTION_ONE //10
                };
        talkToNpcByName(npcName, loc, tree);
    }

    // Fills the string table from its encoded entries
    private static void initStrings()
    {
        // Size 11 covers the highest slot read elsewhere, 10.
        strings = new String[11];
        strings[0] = decryptCipher("", "");
        strings[1] = decryptDes("", "");
        strings[2] = decryptCipher("", "");
        strings[3] = decryptDes("", "");
        strings[4] = decryptDes("", "");
        strings[5] = decryptCipher("", "");
        strings[6] = decryptDes("", "");
        strings[7] = decryptXor("", "");
        strings[8] = decryptCipher("", "");
        strings[9] = decryptXor("", "");
        strings[10] = decryptDes("", "");
    }

    // Base64-decodes the data, then XORs each char with the repeating key
    private static String decryptXor(String data, String key)
    {
        // The decoded bytes are read back as UTF-8 text, so the XOR below works on chars rather
        // than raw bytes.
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char ch : data.toCharArray())
        {
            // The key wraps by modulo; a 3-char key applies key chars 0, 1, 2, 0, 1 to a 5-char
            // input.
            builder.append((char) (ch ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(builder);
    }

    // DES key is the first 8 bytes of the digest of the key string
    private static String decryptDes(String data, String key)
    {
        try
        {
            // Arrays.copyOf cuts or zero-pads the digest to 8 bytes, the key length DES takes.
            SecretKeySpec spec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, spec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception)
        {
            // Any failure is printed and yields null, which is then stored in that table slot.
            exception.printStackTrace();
            return null;
        }
    }

    // Key is the full digest of the key string
    private static String decryptCipher(String data, String key)
    {
        try
        {
            // The full digest is used as the key, so its length must suit the algorithm named.
            SecretKeySpec spec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, spec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception)
        {
            // As in decryptDes, a failure leaves null in the caller's slot.
            exception.printStackTrace();
            return null;
        }
    }
}
