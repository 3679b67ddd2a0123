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
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.items.Shop;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook.Standard;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.movement.pathfinder.Walker;
import net.unethicalite.api.widgets.Dialog;
import net.unethicalite.api.widgets.Widgets;

@TaskDesc(name = "Completing Imp Catcher")
public class ImpCatcherTask extends Task {
    private final SquireQuesterConfig config;
    // decoded strings, indexed through intTable
    private static String[] stringTable;
    // item ids, npc ids, coordinates, region ids and small indices
    private static int[] intTable;

    static {
        initInts();
        initStrings();
    }

    private int getQuestProgress() {
        return Vars.getVarp(QuestId.QUEST_IMP_CATCHER.getId());
    }

    private void gatherSupplies() {
        if (isNonZero(Inventory.contains(intTable[33]) ? 1 : 0)) {
            Inventory.getFirst(intTable[33]).interact(stringTable[intTable[34]]);
        } else if (isNonZero(Inventory.contains(intTable[25]) ? 1 : 0) && isGreater(Inventory.getCount((intTable[2] != 0), intTable[25]), intTable[14])) {
            // enough runes already
        } else {
            if (!isGreater(Inventory.getFreeSlots(), intTable[1]) || (isLess(Inventory.getCount((intTable[2] != 0), intTable[35]), intTable[36]) && isZero(Inventory.contains(intTable[37]) ? 1 : 0))) {
                if (isZero(Bank.isOpen() ? 1 : 0)) {
                    final WorldPoint bankTile = new WorldPoint(intTable[38], intTable[39], intTable[0]);
                    final List<TileObject> bankBooths = TileObjects.getAt(bankTile, stringTable[intTable[40]]);
                    if (isNonZero(bankBooths.isEmpty() ? 1 : 0)) {
                        Walker.walkTo(new WorldPoint(intTable[41], intTable[39], intTable[0]));
                    } else if (isEqual(bankBooths.size(), intTable[2])) {
                        if (isZero(Reachable.isInteractable(bankBooths.get(intTable[0])) ? 1 : 0)) {
                            Walker.walkTo(new WorldPoint(intTable[41], intTable[39], intTable[0]));
                        } else {
                            bankBooths.get(intTable[0]).interact(stringTable[intTable[42]]);
                        }
                    }
                    return;
                } else if (isNonZero(Bank.isOpen() ? 1 : 0)) {
                    Bank.depositInventory();
                }
            }
            if (isNonZero(Bank.isOpen() ? 1 : 0) && isLess(Inventory.getCount((intTable[2] != 0), intTable[35]), intTable[36]) && isAtLeast(Bank.getCount((intTable[2] != 0), intTable[35]), intTable[36])) {
                Bank.withdraw(intTable[35], intTable[36], Bank.WithdrawMode.ITEM);
                sleep(intTable[20]);
            }
            if (isZero(Equipment.contains(intTable[37]) ? 1 : 0)) {
                if (isNonZero(Inventory.contains(intTable[37]) ? 1 : 0)) {
                    Inventory.getFirst(intTable[37]).interact(stringTable[intTable[43]]);
                } else if (isNonZero(Shop.isOpen() ? 1 : 0)) {
                    Shop.buyOne(intTable[37]);
                } else {
                    final NPC staffSeller = NPCs.getNearest(intTable[44]);
                    if (isNotNull(staffSeller) && isNonZero(Reachable.isInteractable(staffSeller) ? 1 : 0)) {
                        staffSeller.interact(stringTable[intTable[45]]);
                    } else {
                        Walker.walkTo(new WorldPoint(intTable[46], intTable[47], intTable[0]));
                    }
                }
            } else if (isZero(Inventory.contains(intTable[25]) ? 1 : 0)) {
                if (isNonZero(Shop.isOpen() ? 1 : 0)) {
                    Shop.buyFifty(intTable[33]);
                } else {
                    final NPC runeSeller = NPCs.getNearest(intTable[48]);
                    if (isNotNull(runeSeller) && isNonZero(Reachable.isInteractable(runeSeller) ? 1 : 0)) {
                        runeSeller.interact(stringTable[intTable[49]]);
                    } else {
                        Walker.walkTo(new WorldPoint(intTable[50], intTable[51], intTable[0]));
                        sleep(intTable[1]);
                    }
                }
            }
        }
    }

    private void fightAndLoot() {
        if (isZero(Inventory.contains(intTable[25]) ? 1 : 0)) {
            return;
        }
        if (isNonZero(Inventory.contains(intTable[3]) ? 1 : 0) && isNonZero(Inventory.contains(intTable[4]) ? 1 : 0) && isNonZero(Inventory.contains(intTable[5]) ? 1 : 0) && isNonZero(Inventory.contains(intTable[6]) ? 1 : 0)) {
            return;
        }
        if (isZero(Inventory.contains(intTable[3]) ? 1 : 0) && isNotNull(TileItems.getNearest(intTable[3]))) {
            return;
        }
        if (isZero(Inventory.contains(intTable[4]) ? 1 : 0) && isNotNull(TileItems.getNearest(intTable[4]))) {
            return;
        }
        if (isZero(Inventory.contains(intTable[5]) ? 1 : 0) && isNotNull(TileItems.getNearest(intTable[5]))) {
            return;
        }
        if (isZero(Inventory.contains(intTable[6]) ? 1 : 0) && isNotNull(TileItems.getNearest(intTable[6]))) {
            return;
        }
        if (isNotNull(Players.getLocal().getInteracting())) {
            return;
        }
        if (isNonZero(Dialog.canContinue() ? 1 : 0)) {
            Dialog.continueSpace();
        }
        // set up autocasting through the combat options widgets
        if (isZero(Magic.isAutoCasting() ? 1 : 0) && isNonZero(Inventory.contains(intTable[25]) ? 1 : 0)) {
            if (isNotNull(Widgets.get(intTable[26], intTable[2], intTable[2]))) {
                Widgets.get(intTable[26], intTable[2], intTable[2]).interact(stringTable[intTable[23]]);
            }
            if (isNotNull(Widgets.get(intTable[27], intTable[28]))) {
                Widgets.get(intTable[27], intTable[28]).interact(stringTable[intTable[24]]);
            }
            return;
        }
        NPC nearestImp = NPCs.getNearest(eachNPC -> isNonZero(eachNPC.getName().equals(stringTable[intTable[53]]) ? 1 : 0) && isZero(eachNPC.isDead() ? 1 : 0));
        if (isNotNull(nearestImp) && isNonZero(Reachable.isInteractable(nearestImp) ? 1 : 0)) {
            if (notEqual(Players.getLocal().getWorldLocation().getRegionID(), intTable[29]) && !isEqual(Players.getLocal().getWorldLocation().getRegionID(), intTable[30])) {
                Walker.walkTo(new WorldPoint(intTable[31], intTable[32], intTable[0]));
            } else {
                nearestImp.interact(stringTable[intTable[14]]);
            }
        } else {
            Walker.walkTo(new WorldPoint(intTable[31], intTable[32], intTable[0]));
        }
    }

    private void prepareRoute() {
        if (isNonZero(Inventory.contains(intTable[3]) ? 1 : 0) && isNonZero(Inventory.contains(intTable[4]) ? 1 : 0) && isNonZero(Inventory.contains(intTable[5]) ? 1 : 0) && isNonZero(Inventory.contains(intTable[6]) ? 1 : 0)) {
            // outside all of the listed regions: teleport home first
            if (notEqual(Players.getLocal().getWorldLocation().getRegionID(), intTable[7]) && notEqual(Players.getLocal().getWorldLocation().getRegionID(), intTable[8]) && notEqual(Players.getLocal().getWorldLocation().getRegionID(), intTable[9]) && notEqual(Players.getLocal().getWorldLocation().getRegionID(), intTable[10]) && notEqual(Players.getLocal().getWorldLocation().getRegionID(), intTable[11]) && notEqual(Players.getLocal().getWorldLocation().getRegionID(), intTable[12])) {
                if (isZero(Magic.isHomeTeleportOnCooldown() ? 1 : 0) && isEqual(Players.getLocal().getAnimation(), intTable[13])) {
                    Magic.cast(Standard.HOME_TELEPORT);
                    sleep(intTable[14]);
                }
                return;
            }
            final int npcId = intTable[15];
            final WorldPoint location = new WorldPoint(intTable[16], intTable[17], intTable[1]);
            final DialogOption[] options = new DialogOption[intTable[14]];
            options[0] = DialogOption.PLAYER_CONTINUE;
            options[1] = DialogOption.NPC_CONTINUE;
            options[2] = DialogOption.CHAT_OPTION_ONE;
            options[3] = DialogOption.PLAYER_CONTINUE;
            options[4] = DialogOption.NPC_CONTINUE;
            options[5] = DialogOption.NPC_CONTINUE;
            options[6] = DialogOption.NPC_CONTINUE;
            options[7] = DialogOption.NPC_CONTINUE;
            options[8] = DialogOption.NPC_CONTINUE;
            options[9] = DialogOption.CHAT_OPTION_ONE;
            interactOrWalk(npcId, location, options);
        }
    }

    private void runDialogueStage() {
        if (isNonZero(Inventory.contains(intTable[3]) ? 1 : 0) && isNonZero(Inventory.contains(intTable[4]) ? 1 : 0) && isNonZero(Inventory.contains(intTable[5]) ? 1 : 0) && !isZero(Inventory.contains(intTable[6]) ? 1 : 0)) {
            final int npcId = intTable[15];
            final WorldPoint location = new WorldPoint(intTable[16], intTable[17], intTable[1]);
            final DialogOption[] options = new DialogOption[intTable[14]];
            options[0] = DialogOption.PLAYER_CONTINUE;
            options[1] = DialogOption.NPC_CONTINUE;
            options[2] = DialogOption.CHAT_OPTION_ONE;
            options[3] = DialogOption.PLAYER_CONTINUE;
            options[4] = DialogOption.NPC_CONTINUE;
            options[5] = DialogOption.NPC_CONTINUE;
            options[6] = DialogOption.NPC_CONTINUE;
            options[7] = DialogOption.NPC_CONTINUE;
            options[8] = DialogOption.NPC_CONTINUE;
            options[9] = DialogOption.CHAT_OPTION_ONE;
            interactOrWalk(npcId, location, options);
        }
    }

    private void interactOrWalk(final int npcId, final WorldPoint worldPoint, final DialogOption... dialogOptions) {
        if (isNonZero(Dialog.isOpen() ? 1 : 0)) {
            Dialog.invokeDialog(dialogOptions);
            return;
        }
        final NPC questNpc = NPCs.getNearest(npcId);
        if (isNotNull(questNpc) && isNonZero(Reachable.isInteractable(questNpc) ? 1 : 0)) {
            questNpc.interact(stringTable[intTable[52]]);
        } else {
            Walker.walkTo(worldPoint);
        }
    }

    public boolean run() {
        if (isZero(config.quest().equals(QuestName.IMP_CATCHER) ? 1 : 0)) {
            return intTable[0] != 0;
        }
        final int questProgress = getQuestProgress();
        if (isAtLeast(questProgress, intTable[1])) {
            return intTable[0] != 0;
        }
        System.out.println("" + questProgress);
        switch (questProgress) {
            case 0: {
                gatherSupplies();
                lootNearestItem();
                fightAndLoot();
                prepareRoute();
                return intTable[2] != 0;
            }
            case 1: {
                runDialogueStage();
                return intTable[0] != 0;
            }
            default: {
                return intTable[0] != 0;
            }
        }
    }

    private void lootNearestItem() {
        final TileItem nearestItem = TileItems.getNearest(item -> item.getName().contains(stringTable[intTable[54]]) && !Inventory.contains(item.getId()));
        if (isNull(nearestItem)) {
            return;
        }
        if (isZero(Inventory.contains(intTable[3]) ? 1 : 0) && isNonZero(nearestItem.getName().contains(stringTable[intTable[0]]) ? 1 : 0)) {
            nearestItem.interact(stringTable[intTable[2]]);
            return;
        }
        if (isZero(Inventory.contains(intTable[4]) ? 1 : 0) && isNonZero(nearestItem.getName().contains(stringTable[intTable[1]]) ? 1 : 0)) {
            nearestItem.interact(stringTable[intTable[18]]);
            return;
        }
        if (isZero(Inventory.contains(intTable[5]) ? 1 : 0) && isNonZero(nearestItem.getName().contains(stringTable[intTable[19]]) ? 1 : 0)) {
            nearestItem.interact(stringTable[intTable[20]]);
            return;
        }
        if (isZero(Inventory.contains(intTable[6]) ? 1 : 0) && isNonZero(nearestItem.getName().contains(stringTable[intTable[21]]) ? 1 : 0)) {
            nearestItem.interact(stringTable[intTable[22]]);
        }
    }

    private static boolean notEqual(final int n, final int n2) {
        return n != n2;
    }

    private static boolean isAtLeast(final int n, final int n2) {
        return n >= n2;
    }

    private static boolean isEqual(final int n, final int n2) {
        return n == n2;
    }

    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }

    private static boolean isAtMost(final int n, final int n2) {
        return n <= n2;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    private static boolean isGreater(final int n, final int n2) {
        return n > n2;
    }

    private static void initInts() {
        intTable = new int[56];
        intTable[0] = 0;
        intTable[1] = 2;
        intTable[2] = 1;
        intTable[3] = 1470;
        intTable[4] = 1472;
        intTable[5] = 1474;
        intTable[6] = 1476;
        intTable[7] = 12850;
        intTable[8] = 12849;
        intTable[9] = 12593;
        intTable[10] = 12594;
        intTable[11] = 12338;
        intTable[12] = 12337;
        intTable[13] = -1;
        intTable[14] = 10;
        intTable[15] = 7746;
        intTable[16] = 3104;
        intTable[17] = 3163;
        intTable[18] = 3;
        intTable[19] = 4;
        intTable[20] = 5;
        intTable[21] = 6;
        intTable[22] = 7;
        intTable[23] = 8;
        intTable[24] = 9;
        intTable[25] = 558;
        intTable[26] = 201;
        intTable[27] = 593;
        intTable[28] = 26;
        intTable[29] = 10290;
        intTable[30] = 10546;
        intTable[31] = 2627;
        intTable[32] = 3216;
        intTable[33] = 12736;
        intTable[34] = 11;
        intTable[35] = 995;
        intTable[36] = 5000;
        intTable[37] = 1381;
        intTable[38] = 3186;
        intTable[39] = 3436;
        intTable[40] = 12;
        intTable[41] = 3185;
        intTable[42] = 13;
        intTable[43] = 14;
        intTable[44] = 2880;
        intTable[45] = 15;
        intTable[46] = 3202;
        intTable[47] = 3433;
        intTable[48] = 11435;
        intTable[49] = 16;
        intTable[50] = 3254;
        intTable[51] = 3401;
        intTable[52] = 17;
        intTable[53] = 18;
        intTable[54] = 19;
        intTable[55] = 20;
    }

    private static void initStrings() {
        (stringTable = new String[intTable[55]])[intTable[0]] = xorDecode("", "");
        stringTable[intTable[2]] = decryptDes("", "");
        stringTable[intTable[1]] = xorDecode("", "");
        stringTable[intTable[18]] = decryptDes("", "");
        stringTable[intTable[19]] = decryptDes("", "");
        stringTable[intTable[20]] = decryptDes("", "");
        stringTable[intTable[21]] = decryptWithDigestKey("", "");
        stringTable[intTable[22]] = decryptDes("", "");
        stringTable[intTable[23]] = decryptWithDigestKey("", "");
        stringTable[intTable[24]] = decryptWithDigestKey("", "");
        stringTable[intTable[14]] = decryptWithDigestKey("", "");
        stringTable[intTable[34]] = xorDecode("", "");
        stringTable[intTable[40]] = decryptDes("", "");
        stringTable[intTable[42]] = xorDecode("", "");
        stringTable[intTable[43]] = decryptWithDigestKey("", "");
        stringTable[intTable[45]] = xorDecode("", "");
        stringTable[intTable[49]] = xorDecode("", "");
        stringTable[intTable[52]] = xorDecode("", "");
        stringTable[intTable[53]] = xorDecode("", "");
        stringTable[intTable[54]] = decryptWithDigestKey("", "");
    }

    @Inject
    public ImpCatcherTask(final SquireQuesterConfig config) {
        this.config = config;
    }

    private static String xorDecode(String s, final String s2) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder ret = new StringBuilder();
        final char[] decodeChars = s2.toCharArray();
        int keyIndex = intTable[0];
        final char[] encodeChars = s.toCharArray();
        final int length = encodeChars.length;
        int n = intTable[0];
        while (isLess(n, length)) {
            final char encodeChar = encodeChars[n];
            ret.append((char) (encodeChar ^ decodeChars[keyIndex % decodeChars.length]));
            keyIndex++;
            n++;
        }
        return String.valueOf(ret);
    }

    private static String decryptDes(final String s, final String s2) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), intTable[23]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(intTable[1], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static String decryptWithDigestKey(final String text, final String s) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(s.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(intTable[1], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
