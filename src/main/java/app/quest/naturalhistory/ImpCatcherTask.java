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
import net.runelite.api.Locatable;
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
        ImpCatcherTask.initInts();
        ImpCatcherTask.initStrings();
    }

    private int getQuestProgress() {
        return Vars.getVarp(QuestId.QUEST_IMP_CATCHER.getId());
    }

    private void gatherSupplies() {
        if (ImpCatcherTask.isNonZero(Inventory.contains(ImpCatcherTask.intTable[33]) ? 1 : 0)) {
            Inventory.getFirst(ImpCatcherTask.intTable[33]).interact(ImpCatcherTask.stringTable[ImpCatcherTask.intTable[34]]);
        } else if (ImpCatcherTask.isNonZero(Inventory.contains(ImpCatcherTask.intTable[25]) ? 1 : 0) && ImpCatcherTask.isGreater(Inventory.getCount((ImpCatcherTask.intTable[2] != 0), ImpCatcherTask.intTable[25]), ImpCatcherTask.intTable[14])) {
            // enough runes already
        } else {
            if (!ImpCatcherTask.isGreater(Inventory.getFreeSlots(), ImpCatcherTask.intTable[1]) || (ImpCatcherTask.isLess(Inventory.getCount((ImpCatcherTask.intTable[2] != 0), ImpCatcherTask.intTable[35]), ImpCatcherTask.intTable[36]) && ImpCatcherTask.isZero(Inventory.contains(ImpCatcherTask.intTable[37]) ? 1 : 0))) {
                if (ImpCatcherTask.isZero(Bank.isOpen() ? 1 : 0)) {
                    final WorldPoint bankTile = new WorldPoint(ImpCatcherTask.intTable[38], ImpCatcherTask.intTable[39], ImpCatcherTask.intTable[0]);
                    final List<TileObject> bankBoths = (List<TileObject>) TileObjects.getAt(bankTile, ImpCatcherTask.stringTable[ImpCatcherTask.intTable[40]]);
                    if (ImpCatcherTask.isNonZero(bankBoths.isEmpty() ? 1 : 0)) {
                        Walker.walkTo(new WorldPoint(ImpCatcherTask.intTable[41], ImpCatcherTask.intTable[39], ImpCatcherTask.intTable[0]));
                    } else if (ImpCatcherTask.isEqual(bankBoths.size(), ImpCatcherTask.intTable[2])) {
                        if (ImpCatcherTask.isZero(Reachable.isInteractable((Locatable) bankBoths.get(ImpCatcherTask.intTable[0])) ? 1 : 0)) {
                            Walker.walkTo(new WorldPoint(ImpCatcherTask.intTable[41], ImpCatcherTask.intTable[39], ImpCatcherTask.intTable[0]));
                        } else {
                            bankBoths.get(ImpCatcherTask.intTable[0]).interact(ImpCatcherTask.stringTable[ImpCatcherTask.intTable[42]]);
                        }
                    }
                    return;
                } else if (ImpCatcherTask.isNonZero(Bank.isOpen() ? 1 : 0)) {
                    Bank.depositInventory();
                }
            }
            if (ImpCatcherTask.isNonZero(Bank.isOpen() ? 1 : 0) && ImpCatcherTask.isLess(Inventory.getCount((ImpCatcherTask.intTable[2] != 0), ImpCatcherTask.intTable[35]), ImpCatcherTask.intTable[36]) && ImpCatcherTask.isAtLeast(Bank.getCount((ImpCatcherTask.intTable[2] != 0), ImpCatcherTask.intTable[35]), ImpCatcherTask.intTable[36])) {
                Bank.withdraw(ImpCatcherTask.intTable[35], ImpCatcherTask.intTable[36], Bank.WithdrawMode.ITEM);
                this.sleep(ImpCatcherTask.intTable[20]);
            }
            if (ImpCatcherTask.isZero(Equipment.contains(ImpCatcherTask.intTable[37]) ? 1 : 0)) {
                if (ImpCatcherTask.isNonZero(Inventory.contains(ImpCatcherTask.intTable[37]) ? 1 : 0)) {
                    Inventory.getFirst(ImpCatcherTask.intTable[37]).interact(ImpCatcherTask.stringTable[ImpCatcherTask.intTable[43]]);
                } else if (ImpCatcherTask.isNonZero(Shop.isOpen() ? 1 : 0)) {
                    Shop.buyOne(ImpCatcherTask.intTable[37]);
                } else {
                    final NPC staffSeller = NPCs.getNearest(ImpCatcherTask.intTable[44]);
                    if (ImpCatcherTask.isNotNull(staffSeller) && ImpCatcherTask.isNonZero(Reachable.isInteractable(staffSeller) ? 1 : 0)) {
                        staffSeller.interact(ImpCatcherTask.stringTable[ImpCatcherTask.intTable[45]]);
                    } else {
                        Walker.walkTo(new WorldPoint(ImpCatcherTask.intTable[46], ImpCatcherTask.intTable[47], ImpCatcherTask.intTable[0]));
                    }
                }
            } else if (ImpCatcherTask.isZero(Inventory.contains(ImpCatcherTask.intTable[25]) ? 1 : 0)) {
                if (ImpCatcherTask.isNonZero(Shop.isOpen() ? 1 : 0)) {
                    Shop.buyFifty(ImpCatcherTask.intTable[33]);
                } else {
                    final NPC runeSeller = NPCs.getNearest(ImpCatcherTask.intTable[48]);
                    if (ImpCatcherTask.isNotNull(runeSeller) && ImpCatcherTask.isNonZero(Reachable.isInteractable(runeSeller) ? 1 : 0)) {
                        runeSeller.interact(ImpCatcherTask.stringTable[ImpCatcherTask.intTable[49]]);
                    } else {
                        Walker.walkTo(new WorldPoint(ImpCatcherTask.intTable[50], ImpCatcherTask.intTable[51], ImpCatcherTask.intTable[0]));
                        this.sleep(ImpCatcherTask.intTable[1]);
                    }
                }
            }
        }
    }

    private void fightAndLoot() {
        if (ImpCatcherTask.isZero(Inventory.contains(ImpCatcherTask.intTable[25]) ? 1 : 0)) {
            return;
        }
        if (ImpCatcherTask.isNonZero(Inventory.contains(ImpCatcherTask.intTable[3]) ? 1 : 0) && ImpCatcherTask.isNonZero(Inventory.contains(ImpCatcherTask.intTable[4]) ? 1 : 0) && ImpCatcherTask.isNonZero(Inventory.contains(ImpCatcherTask.intTable[5]) ? 1 : 0) && ImpCatcherTask.isNonZero(Inventory.contains(ImpCatcherTask.intTable[6]) ? 1 : 0)) {
            return;
        }
        if (ImpCatcherTask.isZero(Inventory.contains(ImpCatcherTask.intTable[3]) ? 1 : 0) && ImpCatcherTask.isNotNull(TileItems.getNearest(ImpCatcherTask.intTable[3]))) {
            return;
        }
        if (ImpCatcherTask.isZero(Inventory.contains(ImpCatcherTask.intTable[4]) ? 1 : 0) && ImpCatcherTask.isNotNull(TileItems.getNearest(ImpCatcherTask.intTable[4]))) {
            return;
        }
        if (ImpCatcherTask.isZero(Inventory.contains(ImpCatcherTask.intTable[5]) ? 1 : 0) && ImpCatcherTask.isNotNull(TileItems.getNearest(ImpCatcherTask.intTable[5]))) {
            return;
        }
        if (ImpCatcherTask.isZero(Inventory.contains(ImpCatcherTask.intTable[6]) ? 1 : 0) && ImpCatcherTask.isNotNull(TileItems.getNearest(ImpCatcherTask.intTable[6]))) {
            return;
        }
        if (ImpCatcherTask.isNotNull(Players.getLocal().getInteracting())) {
            return;
        }
        if (ImpCatcherTask.isNonZero(Dialog.canContinue() ? 1 : 0)) {
            Dialog.continueSpace();
        }
        // set up autocasting through the combat options widgets
        if (ImpCatcherTask.isZero(Magic.isAutoCasting() ? 1 : 0) && ImpCatcherTask.isNonZero(Inventory.contains(ImpCatcherTask.intTable[25]) ? 1 : 0)) {
            if (ImpCatcherTask.isNotNull(Widgets.get(ImpCatcherTask.intTable[26], ImpCatcherTask.intTable[2], ImpCatcherTask.intTable[2]))) {
                Widgets.get(ImpCatcherTask.intTable[26], ImpCatcherTask.intTable[2], ImpCatcherTask.intTable[2]).interact(ImpCatcherTask.stringTable[ImpCatcherTask.intTable[23]]);
            }
            if (ImpCatcherTask.isNotNull(Widgets.get(ImpCatcherTask.intTable[27], ImpCatcherTask.intTable[28]))) {
                Widgets.get(ImpCatcherTask.intTable[27], ImpCatcherTask.intTable[28]).interact(ImpCatcherTask.stringTable[ImpCatcherTask.intTable[24]]);
            }
            return;
        }
        NPC nearestImp = NPCs.getNearest(eachNPC -> ImpCatcherTask.isNonZero(eachNPC.getName().equals(ImpCatcherTask.stringTable[ImpCatcherTask.intTable[53]]) ? 1 : 0) && ImpCatcherTask.isZero(eachNPC.isDead() ? 1 : 0));
        if (ImpCatcherTask.isNotNull(nearestImp) && ImpCatcherTask.isNonZero(Reachable.isInteractable(nearestImp) ? 1 : 0)) {
            if (ImpCatcherTask.notEqual(Players.getLocal().getWorldLocation().getRegionID(), ImpCatcherTask.intTable[29]) && !ImpCatcherTask.isEqual(Players.getLocal().getWorldLocation().getRegionID(), ImpCatcherTask.intTable[30])) {
                Walker.walkTo(new WorldPoint(ImpCatcherTask.intTable[31], ImpCatcherTask.intTable[32], ImpCatcherTask.intTable[0]));
            } else {
                nearestImp.interact(ImpCatcherTask.stringTable[ImpCatcherTask.intTable[14]]);
            }
        } else {
            Walker.walkTo(new WorldPoint(ImpCatcherTask.intTable[31], ImpCatcherTask.intTable[32], ImpCatcherTask.intTable[0]));
        }
    }

    private void prepareRoute() {
        if (ImpCatcherTask.isNonZero(Inventory.contains(ImpCatcherTask.intTable[3]) ? 1 : 0) && ImpCatcherTask.isNonZero(Inventory.contains(ImpCatcherTask.intTable[4]) ? 1 : 0) && ImpCatcherTask.isNonZero(Inventory.contains(ImpCatcherTask.intTable[5]) ? 1 : 0) && ImpCatcherTask.isNonZero(Inventory.contains(ImpCatcherTask.intTable[6]) ? 1 : 0)) {
            // outside all of the listed regions: teleport home first
            if (ImpCatcherTask.notEqual(Players.getLocal().getWorldLocation().getRegionID(), ImpCatcherTask.intTable[7]) && ImpCatcherTask.notEqual(Players.getLocal().getWorldLocation().getRegionID(), ImpCatcherTask.intTable[8]) && ImpCatcherTask.notEqual(Players.getLocal().getWorldLocation().getRegionID(), ImpCatcherTask.intTable[9]) && ImpCatcherTask.notEqual(Players.getLocal().getWorldLocation().getRegionID(), ImpCatcherTask.intTable[10]) && ImpCatcherTask.notEqual(Players.getLocal().getWorldLocation().getRegionID(), ImpCatcherTask.intTable[11]) && ImpCatcherTask.notEqual(Players.getLocal().getWorldLocation().getRegionID(), ImpCatcherTask.intTable[12])) {
                if (ImpCatcherTask.isZero(Magic.isHomeTeleportOnCooldown() ? 1 : 0) && ImpCatcherTask.isEqual(Players.getLocal().getAnimation(), ImpCatcherTask.intTable[13])) {
                    Magic.cast(Standard.HOME_TELEPORT);
                    this.sleep(ImpCatcherTask.intTable[14]);
                }
                return;
            }
            final int port = ImpCatcherTask.intTable[15];
            final WorldPoint location = new WorldPoint(ImpCatcherTask.intTable[16], ImpCatcherTask.intTable[17], ImpCatcherTask.intTable[1]);
            final DialogOption[] options = new DialogOption[ImpCatcherTask.intTable[14]];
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
            interactOrWalk(port, location, options);
        }
    }

    private void runDialogueStage() {
        if (ImpCatcherTask.isNonZero(Inventory.contains(ImpCatcherTask.intTable[3]) ? 1 : 0) && ImpCatcherTask.isNonZero(Inventory.contains(ImpCatcherTask.intTable[4]) ? 1 : 0) && ImpCatcherTask.isNonZero(Inventory.contains(ImpCatcherTask.intTable[5]) ? 1 : 0) && !ImpCatcherTask.isZero(Inventory.contains(ImpCatcherTask.intTable[6]) ? 1 : 0)) {
            final int port = ImpCatcherTask.intTable[15];
            final WorldPoint location = new WorldPoint(ImpCatcherTask.intTable[16], ImpCatcherTask.intTable[17], ImpCatcherTask.intTable[1]);
            final DialogOption[] options = new DialogOption[ImpCatcherTask.intTable[14]];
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
            interactOrWalk(port, location, options);
        }
    }

    private void interactOrWalk(final int npcId, final WorldPoint worldPoint, final DialogOption... dialogOptions) {
        if (ImpCatcherTask.isNonZero(Dialog.isOpen() ? 1 : 0)) {
            Dialog.invokeDialog(dialogOptions);
            return;
        }
        final NPC questNpc = NPCs.getNearest(npcId);
        if (ImpCatcherTask.isNotNull(questNpc) && ImpCatcherTask.isNonZero(Reachable.isInteractable(questNpc) ? 1 : 0)) {
            questNpc.interact(ImpCatcherTask.stringTable[ImpCatcherTask.intTable[52]]);
        } else {
            Walker.walkTo(worldPoint);
        }
    }

    public boolean run() {
        if (ImpCatcherTask.isZero(this.config.quest().equals(QuestName.IMP_CATCHER) ? 1 : 0)) {
            return ImpCatcherTask.intTable[0] != 0;
        }
        final int questProgress = this.getQuestProgress();
        if (ImpCatcherTask.isAtLeast(questProgress, ImpCatcherTask.intTable[1])) {
            return ImpCatcherTask.intTable[0] != 0;
        }
        System.out.println("" + questProgress);
        switch (questProgress) {
            case 0: {
                this.gatherSupplies();
                this.lootNearestItem();
                this.fightAndLoot();
                this.prepareRoute();
                return ImpCatcherTask.intTable[2] != 0;
            }
            case 1: {
                this.runDialogueStage();
                return ImpCatcherTask.intTable[0] != 0;
            }
            default: {
                return ImpCatcherTask.intTable[0] != 0;
            }
        }
    }

    private void lootNearestItem() {
        final TileItem nearestItem = TileItems.getNearest(item -> item.getName().contains(ImpCatcherTask.stringTable[ImpCatcherTask.intTable[54]]) && !Inventory.contains(item.getId()));
        if (ImpCatcherTask.isNull(nearestItem)) {
            return;
        }
        if (ImpCatcherTask.isZero(Inventory.contains(ImpCatcherTask.intTable[3]) ? 1 : 0) && ImpCatcherTask.isNonZero(nearestItem.getName().contains(ImpCatcherTask.stringTable[ImpCatcherTask.intTable[0]]) ? 1 : 0)) {
            nearestItem.interact(ImpCatcherTask.stringTable[ImpCatcherTask.intTable[2]]);
            return;
        }
        if (ImpCatcherTask.isZero(Inventory.contains(ImpCatcherTask.intTable[4]) ? 1 : 0) && ImpCatcherTask.isNonZero(nearestItem.getName().contains(ImpCatcherTask.stringTable[ImpCatcherTask.intTable[1]]) ? 1 : 0)) {
            nearestItem.interact(ImpCatcherTask.stringTable[ImpCatcherTask.intTable[18]]);
            return;
        }
        if (ImpCatcherTask.isZero(Inventory.contains(ImpCatcherTask.intTable[5]) ? 1 : 0) && ImpCatcherTask.isNonZero(nearestItem.getName().contains(ImpCatcherTask.stringTable[ImpCatcherTask.intTable[19]]) ? 1 : 0)) {
            nearestItem.interact(ImpCatcherTask.stringTable[ImpCatcherTask.intTable[20]]);
            return;
        }
        if (ImpCatcherTask.isZero(Inventory.contains(ImpCatcherTask.intTable[6]) ? 1 : 0) && ImpCatcherTask.isNonZero(nearestItem.getName().contains(ImpCatcherTask.stringTable[ImpCatcherTask.intTable[21]]) ? 1 : 0)) {
            nearestItem.interact(ImpCatcherTask.stringTable[ImpCatcherTask.intTable[22]]);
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
        (stringTable = new String[ImpCatcherTask.intTable[55]])[ImpCatcherTask.intTable[0]] = xorDecode("", "");
        stringTable[ImpCatcherTask.intTable[2]] = decryptDes("", "");
        stringTable[ImpCatcherTask.intTable[1]] = xorDecode("", "");
        stringTable[ImpCatcherTask.intTable[18]] = decryptDes("", "");
        stringTable[ImpCatcherTask.intTable[19]] = decryptDes("", "");
        stringTable[ImpCatcherTask.intTable[20]] = decryptDes("", "");
        stringTable[ImpCatcherTask.intTable[21]] = decryptWithDigestKey("", "");
        stringTable[ImpCatcherTask.intTable[22]] = decryptDes("", "");
        stringTable[ImpCatcherTask.intTable[23]] = decryptWithDigestKey("", "");
        stringTable[ImpCatcherTask.intTable[24]] = decryptWithDigestKey("", "");
        stringTable[ImpCatcherTask.intTable[14]] = decryptWithDigestKey("", "");
        stringTable[ImpCatcherTask.intTable[34]] = xorDecode("", "");
        stringTable[ImpCatcherTask.intTable[40]] = decryptDes("", "");
        stringTable[ImpCatcherTask.intTable[42]] = xorDecode("", "");
        stringTable[ImpCatcherTask.intTable[43]] = decryptWithDigestKey("", "");
        stringTable[ImpCatcherTask.intTable[45]] = xorDecode("", "");
        stringTable[ImpCatcherTask.intTable[49]] = xorDecode("", "");
        stringTable[ImpCatcherTask.intTable[52]] = xorDecode("", "");
        stringTable[ImpCatcherTask.intTable[53]] = xorDecode("", "");
        stringTable[ImpCatcherTask.intTable[54]] = decryptWithDigestKey("", "");
    }

    @Inject
    public ImpCatcherTask(final SquireQuesterConfig config) {
        this.config = config;
    }

    private static String xorDecode(String s, final String s2) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder ret = new StringBuilder();
        final char[] decodeChars = s2.toCharArray();
        int keyIndex = ImpCatcherTask.intTable[0];
        final char[] encodeChars = s.toCharArray();
        final int length3 = encodeChars.length;
        int n = ImpCatcherTask.intTable[0];
        while (ImpCatcherTask.isLess(n, length3)) {
            final char encodeChar = encodeChars[n];
            ret.append((char) (encodeChar ^ decodeChars[keyIndex % decodeChars.length]));
            keyIndex++;
            n++;
        }
        return String.valueOf(ret);
    }

    private static String decryptDes(final String s, final String s2) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), ImpCatcherTask.intTable[23]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(ImpCatcherTask.intTable[1], secretKeySpec);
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
            instance.init(ImpCatcherTask.intTable[1], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
