package app.quest.naturalhistory;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.quest.SquireQuester;
import gg.normetro.quest.SquireQuesterConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.DialogOption;
import net.runelite.api.NPC;
import net.runelite.api.TileItem;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.items.Shop;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.movement.pathfinder.Walker;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Completing Cooks Assistant")
public class CooksAssistantTask extends Task {
    private static String[] strings;
    private final Client client;
    private final SquireQuester quester;
    private final SquireQuesterConfig config;
    private final TaskManager taskManager;

    static {
        initStrings();
    }

    private void gatherFlour() {
        interactWithTileObject(1931, new WorldPoint(3209, 3213, 0));
        if (!quester.isActive()) {
            interactWithObject(1947, new WorldPoint(3161, 3292, 0), strings[14], strings[15]);
        }

        // have pot and grain: go up the mill and use the grain
        if (Inventory.contains(1931) && Inventory.contains(1947)) {
            if (TileObjects.getNearest(strings[16]) == null) {
                Walker.walkTo(new WorldPoint(3164, 3306, 2));
            } else {
                TileObjects.getNearest(strings[17]).interact(strings[18]);
            }
        }

        if (Inventory.contains(1931) && !Inventory.contains(1947)) {
            if (TileObjects.getNearest(strings[19]) != null && !quester.isActive()) {
                TileObjects.getNearest(strings[20]).interact(strings[21]);
            }
        }

        // flour is milled: collect it downstairs
        if (quester.isActive() && !Inventory.contains(1933)) {
            if (TileObjects.getNearest(strings[22]) == null) {
                Walker.walkTo(new WorldPoint(3166, 3305, 0));
            } else {
                TileObjects.getNearest(strings[23]).interact(strings[24]);
            }
        }
    }

    @Inject
    public CooksAssistantTask(Client client, SquireQuesterConfig config, SquireQuester quester, TaskManager taskManager) {
        this.client = client;
        this.config = config;
        this.quester = quester;
        this.taskManager = taskManager;
    }

    private void pickUpEgg() {
        pickUpItem(1944, new WorldPoint(3188, 3277, 0));
    }

    private static String decryptDes(String encryptedText, String p1) {
        try {
            // Create SecretKey
            // NOTE:
            // DES requires the key to be NO MORE than 8 bytes!
            MessageDigest messageDigest = MessageDigest.getInstance("");
            byte[] digestOfPassword = messageDigest.digest(p1.getBytes(StandardCharsets.UTF_8));
            byte[] keyBytes = Arrays.copyOf(digestOfPassword, 8);
            SecretKeySpec key = new SecretKeySpec(keyBytes, "DES");
            // Decrypt
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] decrypt = cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8)));
            return new String(decrypt, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static boolean isAtLeast(int a, int b) {
        return a >= b;
    }

    private static String decodeXor(String encryptedMessage, String password) {
        encryptedMessage = new String(Base64.getDecoder().decode(encryptedMessage.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decryptedMessage = new StringBuilder();
        char[] keyChar = password.toCharArray();
        int j = 0; // Key index

        for (char en : encryptedMessage.toCharArray()) {
            en = (char) (en ^ keyChar[j++ % keyChar.length]); // XOR

            decryptedMessage.append(en);
        }
        return String.valueOf(decryptedMessage);
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static void initStrings() {
        strings = new String[28];
        strings[0] = decodeXor("", "");
        strings[1] = decodeXor("", "");
        strings[2] = decodeXor("", "");
        strings[3] = decryptDes("", "");
        strings[4] = decryptDesEmptyKey("", "");
        strings[5] = decryptDes("", "");
        strings[6] = decryptDesEmptyKey("", "");
        strings[7] = decryptDesEmptyKey("", "");
        strings[8] = decryptDes("", "");
        strings[9] = decryptDesEmptyKey("", "");
        strings[10] = decryptDes("", "");
        strings[11] = decryptDes("", "");
        strings[12] = decryptDesEmptyKey("", "");
        strings[13] = decodeXor("", "");
        strings[14] = decryptDesEmptyKey("", "");
        strings[15] = decryptDes("", "");
        strings[16] = decodeXor("", "");
        strings[17] = decryptDes("", "");
        strings[18] = decodeXor("", "");
        strings[19] = decryptDesEmptyKey("", "");
        strings[20] = decryptDesEmptyKey("", "");
        strings[21] = decryptDesEmptyKey("", "");
        strings[22] = decryptDes("", "");
        strings[23] = decryptDes("", "");
        strings[24] = decodeXor("", "");
        strings[25] = decryptDesEmptyKey("", "");
        strings[26] = decryptDes("", "");
        strings[27] = decryptDesEmptyKey("", "");
    }

    private void startQuestDialog() {
        if (Dialog.canContinue() == false && Dialog.isViewingOptions() == false) {
            NPC cook = NPCs.getNearest(strings[9]);

            if (cook != null) { // if we are far away, walk to cook then continue, if nearby then continue
                cook.interact(strings[10]);
                sleepWhile(10, () -> !Dialog.isOpen());
            } else {
                Walker.walkTo(new WorldPoint(3206, 3215, 0));
            }

        } else   {
            System.out.println(strings[11]);
            Dialog.invokeDialog(DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_TWO, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_ONE, DialogOption.CHAT_OPTION_FOUR, DialogOption.PLAYER_CONTINUE);
        }
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    private void handleStageOne() {
        if (Dialog.canContinue() || Dialog.isViewingOptions()) {
            if (Dialog.hasOption(strings[0])) {
                Dialog.chooseOption(strings[1]);
            }

            Dialog.invokeDialog(DialogOption.PLAYER_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE);
        }

        if (hasAllIngredients() == false) { // don't have all ingredients
            if (Inventory.contains(1931) == false && Inventory.contains(1933) == false) { // no pot and no pot of flour
                TileItem pot = TileItems.getNearest(strings[2]);
                if (pot != null) { pot.interact(strings[3]); }
                System.out.println(strings[4]);
                return;
            }


            if (Inventory.contains(1925) == false) { // no bucket, buy one at the shop
                Walker.walkTo(new WorldPoint(3212, 3245, 0));
                NPC shopkeeper = NPCs.getNearest(strings[5]);
                if (shopkeeper != null) {
                    shopkeeper.interact(strings[6]);
                }
                Shop.buyOne(1925);
            }

            if (Dialog.canContinue() == false && Dialog.isViewingOptions() == false) {
                if (Inventory.contains(1933) == false) { // no pot of flour yet
                    gatherFlour();
                }
            }

            if (Dialog.canContinue() == false && Dialog.isViewingOptions() == false) {
                if (Inventory.contains(1933) && Inventory.contains(1944) == false) { // have pot of flour, need egg
                    pickUpEgg();
                }
            }

            if (Dialog.canContinue() == false && Dialog.isViewingOptions() == false) {
                if (Inventory.contains(1927) == false) { // need bucket of milk
                    if (Inventory.contains(1933) && Inventory.contains(1944)) {
                        gatherMilk();
                    }
                }
            }
        }

        if (hasAllIngredients()) {
            NPC cook = NPCs.getNearest(strings[7]);
            if (cook != null) {
                cook.interact(strings[8]);
                sleepWhile(10, () -> !Dialog.isOpen());
            } else {
                Walker.walkTo(new WorldPoint(3206, 3215, 0));
            }
        }

        sleep(1);
    }

    private int getQuestVarp() {
        return Vars.getVarp(29);
    }

    @Override
    public boolean run() {
        if (config.quest().equals(QuestName.COOKS_ASSISTANT) == false) {
            return false;
        }

        int cookQuestProgress = getQuestVarp();
        System.out.println("" + cookQuestProgress);
        if (isAtLeast(cookQuestProgress, 2)) {
            // quest already finished
            return false;
        } else {
            switch (cookQuestProgress) {
                case 0:
                    startQuestDialog();
                    break;
                case 1:
                    handleStageOne();
                    sleep(3);
                    break;
                default:
                    return false;
            }
        }
        return true;
    }

    public void pickUpItem(int itemToPickUp, WorldPoint path) {
        if (Inventory.contains(itemToPickUp) == false) {
            TileItem item = TileItems.getNearest(itemToPickUp);
            if (item != null) { // if we are far away, walk to TileItem then continue, if nearby then continue
                if (Reachable.isInteractable(item)) {
                    item.interact(strings[25]);
                } else {
                    Walker.walkTo(path);
                }
            } else {
                Walker.walkTo(path);
            }
        }
    }

    public void interactWithObject(int inventoryItem, WorldPoint tilePoint, String gameobjectname, String gameobjectinteraction) {
        if (Inventory.contains(inventoryItem) == false) {
            if (TileObjects.getNearest(gameobjectname) != null) {
                if (Reachable.isInteractable(TileObjects.getNearest(gameobjectname))) {
                    TileObjects.getNearest(gameobjectname).interact(gameobjectinteraction);
                } else {
                    Movement.walkTo(TileObjects.getNearest(gameobjectname).getWorldLocation());
                }
            } else {
                System.out.println(strings[27]);
                Walker.walkTo(tilePoint);
            }
        }
    }

    public boolean hasAllIngredients() {
        // bucket of milk, pot of flour and egg
        if (Inventory.contains(1927) == false) {
            return false;
        } else if (Inventory.contains(1933) == false) {
            return false;
        } else if (Inventory.contains(1944) == false) {
            return false;
        }
        return true;
    }

    private void gatherMilk() {
        interactWithTileObject(1925, new WorldPoint(3207, 3213, 0));
        if (Inventory.contains(1925)) {
            interactWithObject(1927, new WorldPoint(3176, 3312, 0), strings[12], strings[13]);
        }
    }

    public void interactWithTileObject(int inventoryItem, WorldPoint tile) {
        if (Inventory.contains(inventoryItem) == false) {
            TileObject tileObject = TileObjects.getNearest(inventoryItem);

            if (tileObject == null) {
                Walker.walkTo(tile);
            } else {
                tileObject.interact(strings[26]);
            }
        }
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static String decryptDesEmptyKey(String encryptedText, String p) {
        try {
            // Create SecretKey
            MessageDigest messageDigest = MessageDigest.getInstance("");
            byte[] digestOfPassword = messageDigest.digest(p.getBytes(StandardCharsets.UTF_8));
            byte[] keyBytes = digestOfPassword;
            SecretKeySpec key = new SecretKeySpec(keyBytes, "");
            // Decrypt
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] decrypt = cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8)));
            return new String(decrypt, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }
}
