/*
 * Runs the sheep-shearing quest one step at a time: each call of run checks the game state, does
 * at most one action, and then returns. It goes to a bank for item 995 when needed, buys item 1735
 * from a shop NPC, uses it on sheep until items 1737 and 1759 total 20, and spins 1737 at a wheel.
 * It then talks to NPC 732 through a fixed dialog sequence. The NPC, object and action names come
 * from a static string table, which is built once when the class loads.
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
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.items.Shop;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.movement.pathfinder.Walker;
import net.unethicalite.api.widgets.Dialog;
import net.unethicalite.api.widgets.Production;

@TaskDesc(name = "Completing Sheep Shearer")
public class SheepShearerTask extends Task {

	/**
	 * Guice supplies the config, which run reads on every call to check which quest is selected.
	 */
	@Inject
    public SheepShearerTask(SquireQuesterConfig config) {
        this.config = config;
    }

    private final SquireQuesterConfig config;
    @Override
    public boolean run() {
        // Returns false without acting unless the configured quest is SHEEP_SHEARER.
        if (0 == (config.quest().equals(QuestName.SHEEP_SHEARER) ? 1 : 0)) {
            return 0 != 0;
        }
        // The quest varp works as a progress counter; at 21 or above the task does nothing and
        // returns false.
        if (getQuestVarp() >= 21) {
            return 0 != 0;
        }

        System.out.println(getQuestVarp());

        // Because && binds tighter than ||, banking starts in two cases. The first is fewer than
        // 20 free slots while holding neither 1737 nor 1759. The second is holding neither 995 nor
        // 1735, whatever the free space.
        if (Inventory.getFreeSlots() < 20 && !Inventory.contains(1737) && !Inventory.contains(1759) || !Inventory.contains(995) && !Inventory.contains(1735)) {
            if (0 == (Bank.isOpen() ? 1 : 0)) {
                WorldPoint bankTile = new WorldPoint(3208, 3221, 2);
                // Only booth objects at this fixed tile on plane 2 are matched, filtered by a name
                // from the string table.
                List<TileObject> bankBooths = TileObjects.getAt(bankTile, new String[]{stringConstants[0]});
                if (0 != (bankBooths.isEmpty() ? 1 : 0)) {
                    Walker.walkTo(new WorldPoint(3208, 3218, 2));
                    return 0 != 0;
                } else {
                    // The code acts only when exactly one booth is found; two or more fall through
                    // to return false without doing anything.
                    if (bankBooths.size() == 1) {
                        if (0 == (Reachable.isInteractable(bankBooths.get(0)) ? 1 : 0)) {
                            Walker.walkTo(new WorldPoint(3208, 3218, 2));
                            return 0 != 0;
                        }
                        else {
                            bankBooths.get(0).interact(stringConstants[1]);
                        }
                    }

                }
                return 0 != 0;
            } else {
                // depositInventory empties the whole inventory, including any 995 or 1735 already
                // held, before the withdrawal check.
                if (Inventory.getFreeSlots() < 20) {
                    Bank.depositInventory();
                }
                // checkBankStock is true whenever the inventory lacks 995, so the withdrawal is
                // tried even when the bank has none.
                if (0 != (Bank.isOpen() ? 1 : 0) && 0 != (checkBankStock() ? 1 : 0)) {
                    Bank.withdraw(995, 1, Bank.WithdrawMode.ITEM);
                    sleep(1);
                }
            }
        }

        // This repeats the withdrawal for a later call where the bank is already open but the
        // banking block above was skipped.
        if (0 != (Bank.isOpen() ? 1 : 0) && 0 != (checkBankStock() ? 1 : 0)) {
            Bank.withdraw(995, 1, Bank.WithdrawMode.ITEM);
        }
        // A purchase is attempted only while holding 995 and lacking 1735; once 1735 is in the
        // inventory, this branch is skipped.
        if (0 != (Inventory.contains(995) ? 1 : 0) && 0 == (Inventory.contains(1735) ? 1 : 0)) {
            if (0 != (Shop.isOpen() ? 1 : 0)) {
                Shop.buyOne(1735);
                return 0 != 0;
            }
            // If no matching NPC is nearby, the code walks toward a fixed tile and falls through
            // to the checks below in the same call.
            NPC shopkeeper = NPCs.getNearest(new String[]{stringConstants[2]});
            if (null != shopkeeper) {
                shopkeeper.interact(stringConstants[3]);
                return 0 != 0;
            } else {
                Walker.walkTo(new WorldPoint(3211, 3245, 0));
            }
        }

        if (0 != (Inventory.contains(1735) ? 1 : 0) && getItemCount() < 20) {
            // The filter keeps NPCs whose name matches a table entry and which offer a specific
            // action from the table.
            NPC sheep = NPCs.getNearest(npc -> {
                if (0 != (npc.getName().equals(stringConstants[10]) ? 1 : 0) && 0 != (npc.hasAction(new String[]{stringConstants[11]}) ? 1 : 0)) {
                    return 1 != 0;
                }
                return 0 != 0;
            });
            // NPC id 731 is rejected even when it passes the name and action filter, so the code
            // walks toward the pen instead.
            if (null != sheep && 0 != (Reachable.isInteractable(sheep) ? 1 : 0) && sheep.getId() != 731) {
                sheep.interact(stringConstants[4]);
                return 0 != 0;
            } else {
                Walker.walkTo(new WorldPoint(3200, 3264, 0));
            }
        }

        // This needs exactly 20; for example, 12 of 1737 plus 8 of 1759 qualifies, but a total of
        // 21 skips both spinning and the hand-in.
        if (getItemCount() == 20) {
            // Spinning continues while any 1737 remains, so the hand-in below only runs once every
            // 1737 has become 1759.
            if (0 != (Inventory.contains(1737) ? 1 : 0)) {
                // An animation other than -1 means the player is busy, so the call waits instead
                // of clicking again.
                if (Players.getLocal().getAnimation() != -1) {
                    return 0 != 0;
                }
                TileObject spinningWheel = TileObjects.getNearest(new String[]{stringConstants[5]});

                if (null != spinningWheel && 0 != (Reachable.isInteractable(spinningWheel) ? 1 : 0)) {
                    // The wheel is clicked only when the production menu is closed, but
                    // chooseOption is called on every pass.
                    if (0 == (Production.isOpen() ? 1 : 0)) {
                        spinningWheel.interact(stringConstants[6]);
                    }
                    Production.chooseOption(stringConstants[7]);
                    return 0 != 0;
                } else {
                    Walker.walkTo(new WorldPoint(3210, 3214, 1));
                }
                return 0 != 0;
            }

            if (0 != (Dialog.isOpen() ? 1 : 0)) {
                // The whole reply sequence is passed in one array, so the dialog is driven in a
                // single call while it is open.
                Dialog.invokeDialog(new DialogOption[]{DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_ONE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE,
                        DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE,
                        DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_ONE, DialogOption.PLAYER_CONTINUE, DialogOption.PLAYER_CONTINUE,
                        DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE,
                        DialogOption.NPC_CONTINUE, DialogOption.PLAIN_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE,
                });
                return 0 != 0;
            }
            // The quest NPC is found by id 732, not by a table name.
            NPC questGiver = NPCs.getNearest(new int[]{732});
            if (null != questGiver && 0 != (Reachable.isInteractable(questGiver) ? 1 : 0)) {
                questGiver.interact(stringConstants[8]);
                return 0 != 0;
            } else {
                Walker.walkTo(new WorldPoint(3190, 3273, 0));
            }
        }
        // Reached when no branch returned early, including after a walk in the last branch.
        return 1 != 0;
    }

    // True when coins still have to be withdrawn; logs when the bank has none either.
    public boolean checkBankStock() {
        // True whenever 995 is missing from the inventory; the bank lookup only decides whether a
        // message is printed.
        if (0 == (Inventory.contains(new int[]{995}) ? 1 : 0)) {
            if (0 == (Bank.contains(new int[]{995}) ? 1 : 0)) {
                System.out.println(stringConstants[9]);
            }
            return 1 != 0;
        }
        return 0 != 0;
    }

    private int getQuestVarp() {
        return Vars.getVarp(QuestId.QUEST_SHEEP_SHEARER.getId());
    }

    private int getItemCount() {
        // Sums the counts of both ids, so run can treat unspun and spun items as one total of 20.
        return Inventory.getCount(new int[]{1737}) + Inventory.getCount(new int[]{1759});
    }

    private static String xorDecode(String nc, String key) {
        // Base64-decodes the input into UTF-8 text before the XOR step.
        nc = new String(Base64.getDecoder().decode(nc.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder nk = new StringBuilder();
        char[] keyChar = key.toCharArray();
        int i = 0;
        for (char c : nc.toCharArray()) {
            // Each character is XORed with the key cycling by index modulo key length; with a
            // 3-char key, character 4 uses key character 1.
            nk.append((char) (c ^ keyChar[i % keyChar.length])); i++;
        }
        return String.valueOf(nk);
    }

    private static String decryptCipher(String nc, String key) {
        try {
            // A digest of the key's UTF-8 bytes becomes the secret key bytes.
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(2, secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(nc.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            // On any failure, the stack trace is printed and null is returned instead of throwing.
            ex.printStackTrace();
        }
        return null;
    }

    private static String decryptDes(String nc, String key) {
        try {
            // The digest is cut to its first 8 bytes to fit the DES key length, and mode 2 below
            // again means decrypt.
            SecretKeySpec desKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(2, desKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(nc.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
    /**
     * Filled once by initIntConstants; initStringConstants reads it to size the string table and
     * pick slots.
     */
    private static int[] intConstants;
    /**
     * Read by run at fixed indices 0 through 11; a slot that is never filled stays null.
     */
    private static String[] stringConstants;

    private static void initIntConstants() {
        intConstants = new int[40];
        intConstants[0] = (0 ^ 0x4F ^ 0x1D) & ~0 ^ 0x40 ^ 0x12;
        intConstants[1] = (41 + 166 - 194 + 158 ^ 110 + 104 - 111 + 87);
        intConstants[2] = 0x45 ^ 0x51;
        intConstants[3] = " ".length();
        intConstants[4] = -(~0x20C2 & 0x29F7) & (~0x4000 & 0x4FFD);
        intConstants[5] = ~0x3900 & 0x3FDF;
        intConstants[6] = (0 ^ ~0x6404 & 0x67E7);
        intConstants[7] = -(~0xF86 & 0x3FAF) & (~0x100 & 0x37EF);
        intConstants[8] = ~0x1075 & 0x1CFD;
        intConstants[9] = -(~0xD04 & 0x6D65) & (~0x1308 & 0x7FFD);
        intConstants[10] = 24 / 8 & 2;
        intConstants[11] = ~0x3324 & 0x3FB6;
        intConstants[12] = (24 / 8 & 3);
        intConstants[13] = ~0x3204 & 0x3E8F;
        intConstants[14] = ~0x5302 & 0x5FAF;
        intConstants[15] = -(~0x268 & 0x7A6D) & (~0x520 & 0x7FFF);
        intConstants[16] = (0 ^ 0 ^ 4) ^ 0x1B ^ 0x38 ^ 0x23;
        intConstants[17] = -(~0xCC1 & 0x6DFF) & (~0x240 & 0x6FFD);
        intConstants[18] = ~0x4336 & 0x4FF6;
        intConstants[19] = (-(" ".length()));
        intConstants[20] = 0xB3 ^ 0xB6;
        intConstants[21] = 0 ^ 0x29 ^ 0x14 ^ 0x9A ^ 0xA1;
        intConstants[22] = 0 ^ 0xB5 ^ 0xB2;
        intConstants[23] = -(~0x1D01 & 0x7F47) & (~0x110 & 0x6FDF);
        intConstants[24] = -(~0x4881 & 0x7BF3) & (~0x4000 & 0x7FFF);
        intConstants[25] = 0x8B ^ 0x83;
        intConstants[26] = 0 ^ 0xB5 ^ 0xBC;
        intConstants[27] = 0x2C ^ 0x26;
        intConstants[28] = 0xAA ^ 0xA1;
        intConstants[29] = 0 ^ 0 ^ 42 ^ 38;
        intConstants[30] = 0 ^ 60 ^ 37 ^ 104 ^ 124;
        intConstants[31] = 0 ^ 53 ^ 8 ^ 241 ^ 194;
        intConstants[32] = 0x3D ^ 0x32;
        intConstants[33] = 84 ^ 0xA ^ 6 ^ 72;
        intConstants[34] = 0xAD ^ 0xBC;
        intConstants[35] = 70 ^ 84;
        intConstants[36] = 67 ^ 80;
        intConstants[37] = -(~0xA08 & 0x6B0B) & (~0x1801 & 0x7BDF);
        intConstants[38] = -(~0x1EA1 & 0x3FAB) & (~0x4280 & 0x6FFF);
        intConstants[39] = 0 ^ ~0x2222 & 0x2EEB;
    }
    private static void initStringConstants() {
        // Both the table size and each slot index come from intConstants, so the integer table
        // must be filled first.
        stringConstants = new String[intConstants[29]];
        stringConstants[intConstants[0]] = xorDecode("", "");
        stringConstants[intConstants[3]] = decryptCipher("", "");
        stringConstants[intConstants[10]] = decryptDes("", "");
        stringConstants[intConstants[12]] = decryptDes("", "");
        stringConstants[intConstants[16]] = decryptCipher("", "");
        stringConstants[intConstants[20]] = xorDecode("", "");
        stringConstants[intConstants[21]] = decryptDes("", "");
        stringConstants[intConstants[22]] = decryptCipher("", "");
        stringConstants[intConstants[25]] = xorDecode("", "");
        stringConstants[intConstants[26]] = decryptDes("", "");
        stringConstants[intConstants[27]] = xorDecode("", "");
        stringConstants[intConstants[28]] = xorDecode("", "");
    }
    static {
        // The order matters: initStringConstants indexes into intConstants, so swapping these two
        // calls would throw a NullPointerException when the class loads.
        initIntConstants();
        initStringConstants();
    }
}
