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
import net.runelite.api.events.ChatMessage;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.items.Shop;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.movement.pathfinder.Walker;
import net.unethicalite.api.widgets.Dialog;
import net.unethicalite.api.widgets.Widgets;

@TaskDesc(name = "Completing Pirates Treasure", register = true)
public class PiratesTreasureTask extends Task {

    private final SquireQuesterConfig config;
    private boolean finished = false;
    private boolean messageSeen = false;
    private boolean firstPartDone = false;
    private boolean secondPartDone = false;
    private boolean halted = false;

    @Inject
    public PiratesTreasureTask(SquireQuesterConfig config) {
        this.config = config;
    }

    private void openDialogSequence() {
        if (isZero(Inventory.contains(952) ? 1 : 0)) {
            return;
        }

        talkToNpc(
                3643,
                new WorldPoint(3053, 3253, 0),
                DialogOption.NPC_CONTINUE,
                DialogOption.CHAT_OPTION_ONE,
                DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE,
                DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE,
                DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE,
                DialogOption.NPC_CONTINUE,
                DialogOption.CHAT_OPTION_ONE
        );
    }

    private void walkOrInteractFirst() {
        if (isPositive(Players.getLocal().getWorldLocation().distanceTo(new WorldPoint(3203, 3212, 0)))) {
            Walker.walkTo(new WorldPoint(3203, 3212, 0));
        } else {
            Inventory.getFirst(952).interact(strings[21]);
        }
    }

    private void walkOrInteractSecond() {
        if (isPositive(Players.getLocal().getWorldLocation().distanceTo(new WorldPoint(3078, 3259, 0)))) {
            Walker.walkTo(new WorldPoint(3078, 3259, 0));
        } else {
            Inventory.getFirst(952).interact(strings[19]);
        }
    }

    private void walkOrInteractThird() {
        if (isPositive(Players.getLocal().getWorldLocation().distanceTo(new WorldPoint(3230, 3209, 0)))) {
            Walker.walkTo(new WorldPoint(3230, 3209, 0));
        } else {
            Inventory.getFirst(952).interact(strings[22]);
        }
    }

    private void walkOrInteractFourth() {
        if (isPositive(Players.getLocal().getWorldLocation().distanceTo(new WorldPoint(3109, 3264, 0)))) {
            Walker.walkTo(new WorldPoint(3109, 3264, 0));
        } else {
            Inventory.getFirst(952).interact(strings[20]);
        }
    }

    private void openDialogAtStart() {
        if (halted) return;

        if (isZero(firstPartDone ? 1 : 0)) return;

        if (isZero(secondPartDone ? 1 : 0)) return;

        System.out.println(strings[7]);

        talkToNpc(
                3647,
                new WorldPoint(2938, 3153, 0),
                DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE
        );
    }


    private void talkToNpcWithItem() {
        if (isZero(Inventory.contains(23071) ? 1 : 0)) return;

        talkToNpc(
                8484,
                new WorldPoint(3054, 3246, 0),
                DialogOption.NPC_CONTINUE,
                DialogOption.CHAT_OPTION_TWO,
                DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE,
                DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE,
                DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE,
                DialogOption.NPC_CONTINUE,
                DialogOption.CHAT_OPTION_ONE
        );
    }


    private void talkToSailor() {

        if (isZero(halted ? 1 : 0)) return;

        if (isZero(Inventory.contains(431) ? 1 : 0)) {
            return;
        }

        talkToNpc(
                3643,
                new WorldPoint(3053, 3253, 0),
                DialogOption.NPC_CONTINUE,
                DialogOption.CHAT_OPTION_ONE,
                DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE,
                DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE,
                DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE,
                DialogOption.NPC_CONTINUE,
                DialogOption.CHAT_OPTION_ONE

        );
    }


    private void handleCountedDialog() {
        if (isNonZero(halted ? 1 : 0)) return;

        if (isNonZero(messageSeen ? 1 : 0)) return;

        if (isZero(Inventory.contains(1963) ? 1 : 0)) {
            return;
        }

        if (isLessThan(Inventory.getCount(false, 1963), 10)) {
            return;
        }

        System.out.println(finished);

        if (isNonZero(finished ? 1 : 0)) return;

        talkToNpc(
                3647,
                new WorldPoint(2938, 3153, 0),
                DialogOption.NPC_CONTINUE,
                DialogOption.CHAT_OPTION_ONE,
                DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE,
                DialogOption.NPC_CONTINUE,
                DialogOption.NPC_CONTINUE,
                DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE,
                DialogOption.NPC_CONTINUE,
                DialogOption.CHAT_OPTION_ONE
        );

        if (isNotNull(Widgets.get(231, 6))
                && isNonZero(Widgets.get(231, 6).getText().equals(strings[15]) ? 1 : 0)) {
            finished = true;
        }
    }

    private void interactWithObject() {

        if (isNonZero(halted ? 1 : 0)) return;

        if (isNonZero(firstPartDone ? 1 : 0)) return;

        if (isNonZero(messageSeen ? 1 : 0)) return;

        if (isNonZero(finished ? 1 : 0)) return;

        if (isZero(Inventory.contains(431) ? 1 : 0)) {
            return;
        }

        if (isNonZero(Inventory.contains(1963) ? 1 : 0)
                && isLessThan(Inventory.getCount(false, 1963), 10)) {
            TileObject nearestObject = TileObjects.getNearest(object ->
                                        isNonZero(object.hasAction(strings[31]) ? 1 : 0)
                                                && isNonZero(object.getName().equals(strings[32]) ? 1 : 0));
            if (isNotNull(nearestObject) && isNonZero(Reachable.isInteractable(nearestObject) ? 1 : 0)) {
                nearestObject.interact(strings[16]);
            }
        }

        if (isZero(Inventory.contains(1963) ? 1 : 0)) {
            TileObject nearestObject = TileObjects.getNearest(object ->
                                        isNonZero(object.hasAction(strings[29]) ? 1 : 0)
                                                && isNonZero(object.getName().equals(strings[30]) ? 1 : 0));
            if (isNotNull(nearestObject) && isNonZero(Reachable.isInteractable(nearestObject) ? 1 : 0)) {
                nearestObject.interact(strings[17]);
            }
        }
    }

    private void takeGroundItem() {
        if (isNonZero(Inventory.contains(952) ? 1 : 0)) {
            return;
        }

        TileItem item = TileItems.getNearest(952);

        if (isNotNull(item)) {
            item.interact(strings[23]);
        } else {
            Walker.walkTo(new WorldPoint(3216, 3411, 1));
        }
    }

    private void handleWidgetProgress() {
        if (isNonZero(halted ? 1 : 0)) return;

        if (isZero(finished ? 1 : 0)) return;

        if (isNotNull(Widgets.get(229, 1))) {
            if (isNonZero(Widgets.get(229, 1).getText().equals(strings[8]) ? 1 : 0)) {
                firstPartDone = true;
                System.out.println(strings[9]);
            }

            if (isNonZero(Widgets.get(229, 1).getText().equals(strings[10]) ? 1 : 0)) {
                secondPartDone = true;
                System.out.println(strings[11]);
            }
        }

        if (isNonZero(secondPartDone ? 1 : 0) && isNonZero(firstPartDone ? 1 : 0)) return;

        TileObject crate = TileObjects.getNearest(2072);

        if (isNotNull(crate) && isNonZero(Reachable.isInteractable(crate) ? 1 : 0)) {
            if (isNonZero(Inventory.contains(431) ? 1 : 0)) {
                Inventory.getFirst(431).useOn(crate);
                System.out.println(strings[12]);
            } else if (isNonZero(Inventory.contains(1963) ? 1 : 0) && isNonZero(firstPartDone ? 1 : 0)) {
                System.out.println(strings[13]);
                crate.interact(strings[14]);
            }
        }
    }


    private void handleRegionDialog() {

        if (isNonZero(halted ? 1 : 0)) return;

        if (isNotEqual(Players.getLocal().getWorldLocation().getRegionID(), 11825)
                && !isEqual(Players.getLocal().getWorldLocation().getRegionID(), 11569)) {
            if (isZero(Inventory.contains(952) ? 1 : 0)) return;

            talkToNpc(
                    3645,
                    new WorldPoint(3027, 3221, 0),
                    DialogOption.NPC_CONTINUE,
                    DialogOption.NPC_CONTINUE,
                    DialogOption.CHAT_OPTION_ONE,
                    DialogOption.PLAYER_CONTINUE
            );
        }
    }


    private void useItemOnObject() {

        if (isNonZero(Inventory.contains(433) ? 1 : 0)) return;
        if (isZero(Inventory.contains(432) ? 1 : 0)) return;

        TileObject chest = TileObjects.getNearest(2079);
        if (isNotNull(chest) && isNonZero(Reachable.isInteractable(chest) ? 1 : 0)) {
            Inventory.getFirst(432).useOn(chest);
        } else {
            Walker.walkTo(new WorldPoint(3219, 3395, 1));
        }

    }

        private void useInventoryItem() {
        if (isZero(Inventory.contains(433) ? 1 : 0)) {
            return;
        }

        Inventory.getFirst(433).interact(strings[1]);
    }

    private void buyFromShop() {

        if (isNonZero(halted ? 1 : 0)) return;

        if (isNonZero(firstPartDone ? 1 : 0)) return;

        if (isNonZero(messageSeen ? 1 : 0)) return;

        if (isNonZero(Inventory.contains(431) ? 1 : 0)) return;


        NPC npc = NPCs.getNearest(13655);

        if (isNonZero(Shop.isOpen() ? 1 : 0)) {
            Shop.buyOne(431);
        }

        if (isNotNull(npc)) {
            npc.interact(strings[18]);
        } else {
            Walker.walkTo(new WorldPoint(2928, 3144, 0));
        }
    }

    private void checkNpcInteracting() {
        // Step away while the NPC is attacking the player
        if (isZero(NPCs.getAll(npc -> isEqual(npc.getId(), 3651)
                && isSame(npc.getInteracting(), Players.getLocal()))
                .isEmpty() ? 1 : 0)) {
            Walker.walkTo(new WorldPoint(2994, 3370, 0));
            return;
        }

        if (isPositive(Players.getLocal().getWorldLocation().distanceTo(new WorldPoint(2999, 3383, 0)))) {
            Walker.walkTo(new WorldPoint(2999, 3383, 0));
        } else {
            Inventory.getFirst(952).interact(strings[0]);
        }
    }

    private void talkToNpc(int id, WorldPoint tile, DialogOption... options) {
        if (isNonZero(Dialog.isOpen() ? 1 : 0)) {
            Dialog.invokeDialog(options);
            return;
        }

        NPC npc = NPCs.getNearest(id);

        if (isNotNull(npc) && isNonZero(Reachable.isInteractable(npc) ? 1 : 0)) {
            npc.interact(strings[24]);
        } else {
            System.out.println(strings[25]);
            Walker.walkTo(tile);
        }
    }

    @Subscribe
    public void onChatMessage(ChatMessage event) {
        String msg = event.getMessage();

        if (isNonZero(msg.contains(strings[26]) ? 1 : 0)) {
            messageSeen = true;
        }

        if (isNonZero(msg.contains(strings[27]) ? 1 : 0)) {
            messageSeen = true;
        }

        if (isNonZero(msg.contains(strings[28]) ? 1 : 0)) {
            halted = true;
        }
    }


    private void continueDialog() {
        if (isNonZero(Dialog.canContinue() ? 1 : 0)) {
            Dialog.continueSpace();
        }
    }

    private void handleQuestDialog() {
        if (isZero(halted ? 1 : 0)) return;


        if (isNonZero(Dialog.isOpen() ? 1 : 0)) {
            Dialog.continueSpace();

            if (isNonZero(Dialog.isViewingOptions() ? 1 : 0)) {
                Dialog.chooseOption(1);
            }

            return;
        }

        if (isNonZero(Inventory.contains(431) ? 1 : 0)) {
            return;
        }

        if (isNotEqual(Players.getLocal().getWorldLocation().getRegionID(), 12082)) {
            talkToNpc(
                    3648,
                    new WorldPoint(2953, 3148, 0),
                    DialogOption.NPC_CONTINUE,
                    DialogOption.CHAT_OPTION_ONE,
                    DialogOption.PLAYER_CONTINUE,
                    DialogOption.NPC_CONTINUE,
                    DialogOption.CHAT_OPTION_TWO,
                    DialogOption.PLAYER_CONTINUE,
                    DialogOption.NPC_CONTINUE,
                    DialogOption.CHAT_OPTION_ONE,
                    DialogOption.PLAYER_CONTINUE
            );
            return;
        }


        if (isZero(Inventory.contains(1005) ? 1 : 0) && isZero(Equipment.contains(1005) ? 1 : 0)) {
            TileItem item = TileItems.getNearest(7957);

            if (isNotNull(item) && isNonZero(Reachable.isInteractable(item) ? 1 : 0)) {
                System.out.println(strings[2]);
                item.interact(strings[3]);
            } else {
                Walker.walkTo(new WorldPoint(3016, 3228, 0));
            }
            return;
        }

        if (isNonZero(Equipment.contains(1005) ? 1 : 0)) {
            System.out.println(Equipment.contains(1005));

            System.out.println(strings[4]);
            TileObject nearestObject = TileObjects.getNearest(2071);
            if (isNotNull(nearestObject) && isNonZero(Reachable.isInteractable(nearestObject) ? 1 : 0)) {
                nearestObject.interact(strings[5]);
            } else {
                Walker.walkTo(new WorldPoint(3010, 3207, 0));
            }
        }

        if (isNonZero(Inventory.contains(1005) ? 1 : 0)) {
            Inventory.getFirst(1005).interact(strings[6]);
        }

    }



    private int getQuestProgress() {
        return Vars.getVarp(QuestId.QUEST_PIRATES_TREASURE.getId());
    }

    @Override
    public boolean run() {

        if (isZero(config.quest().equals(QuestName.PIRATES_TREASURE) ? 1 : 0)) {
            return false;
        }

        int questProgress = getQuestProgress();

        if (isAtLeast(questProgress, 4)) {
            return false;
        }

        System.out.println("" + questProgress);

        switch (questProgress) {
            case 0:
                takeGroundItem();
                openDialogSequence();
                break;

            case 3:
                checkNpcInteracting();
                break;
            case 2:
                useItemOnObject();
                useInventoryItem();
                break;

            case 1:
                handleRegionDialog();
                buyFromShop();
                interactWithObject();
                handleCountedDialog();
                handleWidgetProgress();
                openDialogAtStart();
                handleQuestDialog();
                talkToSailor();
                break;
            default: return false;

        }
        return true;
    }

    // Encrypted string table, decrypted once when the class is loaded
    private static String[] strings;

    static {
        initStrings();
    }

    private static void initStrings() {
        strings = new String[33];
        strings[0] = decryptAes("", "");
        strings[1] = decryptXor("", "");
        strings[2] = decryptXor("", "");
        strings[3] = decryptAes("", "");
        strings[4] = decryptXor("", "");
        strings[5] = decryptDes("", "");
        strings[6] = decryptDes("", "");
        strings[7] = decryptXor("", "");
        strings[8] = decryptXor("", "");
        strings[9] = decryptXor("", "");
        strings[10] = decryptAes("", "");
        strings[11] = decryptDes("", "");
        strings[12] = decryptDes("", "");
        strings[13] = decryptDes("", "");
        strings[14] = decryptDes("", "");
        strings[15] = decryptAes("", "");
        strings[16] = decryptAes("", "");
        strings[17] = decryptXor("", "");
        strings[18] = decryptAes("", "");
        strings[19] = decryptDes("", "");
        strings[20] = decryptDes("", "");
        strings[21] = decryptAes("", "");
        strings[22] = decryptDes("", "");
        strings[23] = decryptXor("", "");
        strings[24] = decryptAes("", "");
        strings[25] = decryptXor("", "");
        strings[26] = decryptAes("", "");
        strings[27] = decryptAes("", "");
        strings[28] = decryptDes("", "");
        strings[29] = decryptAes("", "");
        strings[30] = decryptDes("", "");
        strings[31] = decryptDes("", "");
        strings[32] = decryptXor("", "");
    }

    private static String decryptDes(String str, String key) {
  try {
 SecretKeySpec keySpec = new SecretKeySpec(
Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
 Cipher cipher = Cipher.getInstance("DES");
 cipher.init(Cipher.DECRYPT_MODE, keySpec);
 String decryptedString = new String(
 cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
 return decryptedString;
} catch (Exception e) {
 e.printStackTrace();
}
return null;
 }

    private static String decryptXor(String in, String key) {
  {
   in = new String(Base64.getDecoder().decode(in.getBytes(StandardCharsets.UTF_8)),
     StandardCharsets.UTF_8);
   StringBuilder out = new StringBuilder();
   char[] keyChars = key.toCharArray();
   int keyIndex = 0;
   for (char c : in.toCharArray()) {
    out.append((char) (c ^ keyChars[keyIndex
      % keyChars.length]));
    keyIndex++;
   }
   return String.valueOf(out);
  }
 }

    private static boolean isSame(Object one, Object two) {
  {
   return one == two;
  }
 }

    private static boolean isNotNull(Object obj) {
  {
   return obj != null;
  }
 }

    private static String decryptAes(String in, String stringKey) {
  {
   try {
 SecretKeySpec secretKey = new SecretKeySpec(
   MessageDigest.getInstance("").digest(stringKey.getBytes(StandardCharsets.UTF_8)), "");
 Cipher cipher = Cipher.getInstance("");
 cipher.init(Cipher.DECRYPT_MODE, secretKey);
 String decryptedString = new String(
   cipher.doFinal(Base64.getDecoder().decode(in.getBytes(StandardCharsets.UTF_8))),
   StandardCharsets.UTF_8);
 return decryptedString;
} catch (Exception e) {
 e.printStackTrace();
}
return null;
  }
 }

    private static boolean isPositive(int i) {
  {
   return i > 0;
  }
 }

    private static boolean isLessThan(int var0, int var1) {
  {
   return var0 < var1;
  }
 }

    private static boolean isNotEqual(int var0, int var1) {
  {
   return var0 != var1;
  }
 }

    private static boolean isZero(int i) {
  {
   return i == 0;
  }
 }

    private static boolean isEqual(int var0, int var1) {
  {
   return var0 == var1;
  }
 }

    private static boolean isNonZero(int i) {
  {
   return i != 0;
  }
 }

    private static boolean isAtLeast(int a, int b) {
  {
   return a >= b;
  }
 }
}
