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
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.DialogOption;
import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.movement.pathfinder.Walker;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Completing Restless Ghost")
public class RestlessGhostTask extends Task {
    private final Client client;
    private final SquireQuesterConfig config;
    private final SquireQuester quester;
    private final TaskManager taskManager;
    private static String[] strings;
    private static int[] constants;

    @Inject
    public RestlessGhostTask(Client client, SquireQuesterConfig config, SquireQuester quester, TaskManager taskManager) {
        this.client = client;
        this.config = config;
        this.quester = quester;
        this.taskManager = taskManager;
    }

    @Override
    public boolean run() {
        if (isZero(config.quest().equals(QuestName.RESTLESS_GHOST) ? 1 : 0)) return isTrue(constants[0]);
        int questProgress = getQuestProgress();
        if (isAtLeast(questProgress, constants[1])) return isTrue(constants[0]);
        System.out.println("" + questProgress);
        // Each quest progress value maps to one step of the quest
        switch (questProgress) {
            case 0:
                handleStartDialogue();
                break;
            case 1:
                handleProgressDialogue();
                break;
            case 2:
                obtainRequiredItem();
                interactGhostAndCoffin();
                break;
            case 3:
                interactAtPoint();
                break;
            case 4:
                useItemOnObject();
                break;
            default:
                return isTrue(constants[0]);
        }
        return isTrue(constants[2]);
    }

    private int getQuestProgress() {
        return Vars.getVarp(QuestId.QUEST_THE_RESTLESS_GHOST.getId());
    }

    private void handleStartDialogue() {
        if (isZero(Dialog.canContinue() ? 1 : 0) && isZero(Dialog.isViewingOptions() ? 1 : 0)) {
            NPC nearestNPC = NPCs.getNearest(strings[18]);
            if (isNotNull(nearestNPC) && isTrue(Reachable.isInteractable(nearestNPC) ? 1 : 0)) {
                nearestNPC.interact(strings[19]);

                sleepWhile(constants[15], () -> isZero(Dialog.isOpen() ? 1 : 0));
                return;
            }
            Walker.walkTo(new WorldPoint(constants[28], constants[29], constants[0]));
            return;
        }
        System.out.println(strings[20]);
        Dialog.invokeDialog(
                DialogOption.NPC_CONTINUE,
                DialogOption.CHAT_OPTION_THREE,
                DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE,
                DialogOption.PLAIN_CONTINUE,
                DialogOption.CHAT_OPTION_ONE,
                DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE,
                DialogOption.NPC_CONTINUE,
                DialogOption.NPC_CONTINUE,
                DialogOption.NPC_CONTINUE,
                DialogOption.NPC_CONTINUE,
                DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE,
                DialogOption.PLAYER_CONTINUE);
    }

    private void handleProgressDialogue() {
        if (isZero(Dialog.canContinue() ? 1 : 0) && isZero(Dialog.isViewingOptions() ? 1 : 0)) {
            NPC nearestNPC = NPCs.getNearest(strings[15]);
            if (isNotNull(nearestNPC) && isTrue(Reachable.isInteractable(nearestNPC) ? 1 : 0)) {
                nearestNPC.interact(strings[16]);

                sleepWhile(constants[15], () -> isZero(Dialog.isOpen() ? 1 : 0));
                return;
            }
            Walker.walkTo(new WorldPoint(constants[23], constants[24], constants[0]));
            return;
        }
        System.out.println(strings[17]);
        Dialog.invokeDialog(
                DialogOption.NPC_CONTINUE,
                DialogOption.CHAT_OPTION_TWO,
                DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE,
                DialogOption.CHAT_OPTION_ONE,
                DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE,
                DialogOption.NPC_CONTINUE,
                DialogOption.NPC_CONTINUE,
                DialogOption.NPC_CONTINUE,
                DialogOption.NPC_CONTINUE,
                DialogOption.PLAIN_CONTINUE_TWO,
                DialogOption.NPC_CONTINUE,
                DialogOption.NPC_CONTINUE,
                DialogOption.NPC_CONTINUE,
                DialogOption.PLAYER_CONTINUE);
    }

    private void useItemOnObject() {
        TileObject object = TileObjects.getNearest(strings[0]);
        if (isNotNull(object) && isTrue(Reachable.isInteractable(object) ? 1 : 0)) {
            if (isZero(Reachable.isInteractable(object) ? 1 : 0)) {
                Walker.walkTo(object.getWorldLocation());
                return;
            }
            if (isTrue(object.hasAction(strings[1]) ? 1 : 0)) {
                object.interact(strings[2]);
            }
            if (isTrue(object.hasAction(strings[3]) ? 1 : 0)) {
                Inventory.getFirst(strings[4]).useOn(object);
            }
        } else {
            Walker.walkTo(new WorldPoint(constants[6], constants[7], constants[0]));
        }
    }

    private void interactAtPoint() {
        WorldPoint point = new WorldPoint(constants[8], constants[9], constants[0]);
        List<TileObject> objects = TileObjects.getAt(point, strings[5]);
        if (isTrue(objects.isEmpty() ? 1 : 0)) {
            Walker.walkTo(new WorldPoint(constants[10], constants[9], constants[0]));
            return;
        }
        if (isTrue(Reachable.isInteractable(objects.get(constants[0])) ? 1 : 0)) {
            objects.get(constants[0]).interact(strings[6]);
            return;
        }
        Walker.walkTo(objects.get(constants[0]).getWorldLocation());
    }

    private void obtainRequiredItem() {
        if (isTrue(Equipment.contains(constants[22]) ? 1 : 0)) return;
        if (isTrue(Inventory.contains(constants[22]) ? 1 : 0)) {
            Inventory.getFirst(constants[22]).interact(strings[14]);
        }
    }

    private void interactGhostAndCoffin() {
        TileObject coffin = TileObjects.getNearest(strings[7]);
        NPC ghost = NPCs.getNearest(strings[8]);
        if (isZero(Dialog.canContinue() ? 1 : 0) && isZero(Dialog.isViewingOptions() ? 1 : 0)) {
            if (isNotNull(coffin) && isNull(ghost) && isTrue(Reachable.isInteractable(coffin) ? 1 : 0)) {
                if (isTrue(coffin.hasAction(strings[9]) ? 1 : 0)) {
                    coffin.interact(strings[10]);
                } else if (isTrue(coffin.hasAction(strings[11]) ? 1 : 0)) {
                    coffin.interact(strings[12]);
                }
            } else {
                Walker.walkTo(new WorldPoint(constants[6], constants[7], constants[0]));
            }
            if (isNotNull(ghost)) {
                if (isTrue(Reachable.isInteractable(ghost) ? 1 : 0)) {
                    ghost.interact(strings[13]);
                } else {
                    Walker.walkTo(ghost.getWorldLocation());
                }
            }

        } else {
            Dialog.invokeDialog(
                    DialogOption.NPC_CONTINUE,
                    DialogOption.CHAT_OPTION_TWO,
                    DialogOption.PLAYER_CONTINUE,
                    DialogOption.NPC_CONTINUE,
                    DialogOption.CHAT_OPTION_ONE,
                    DialogOption.PLAYER_CONTINUE,
                    DialogOption.NPC_CONTINUE,
                    DialogOption.NPC_CONTINUE,
                    DialogOption.NPC_CONTINUE,
                    DialogOption.NPC_CONTINUE,
                    DialogOption.NPC_CONTINUE,
                    DialogOption.PLAIN_CONTINUE_TWO,
                    DialogOption.NPC_CONTINUE,
                    DialogOption.NPC_CONTINUE,
                    DialogOption.NPC_CONTINUE,
                    DialogOption.PLAYER_CONTINUE
            );
        }

    }

    private static String decryptWithDigestKey(String encoded, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int i = constants[0];
        while (isLessThan(i, length)) {
            char ch = chars[i];
            stringBuilder.append((char) (ch ^ keyChars[keyIndex++ % keyChars.length]));
            ++i;
        }
        return String.valueOf(stringBuilder);
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static boolean isNotNull(Object object) {
        return !isNull(object);
    }

    private static boolean isTrue(int n) {
        return n != 0;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean isAtLeast(int n, int n2) {
        return n >= n2;
    }

    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }

    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[13]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Fills the lookup tables of numeric constants and decoded strings
    static {
        constants = new int[32];
        constants[0] = 0;
        constants[1] = 5;
        constants[2] = 1;
        constants[3] = 2;
        constants[4] = 3;
        constants[5] = 4;
        constants[6] = 3249;
        constants[7] = 3193;
        constants[8] = 3120;
        constants[9] = 9566;
        constants[10] = 3119;
        constants[11] = 6;
        constants[12] = 7;
        constants[13] = 8;
        constants[14] = 9;
        constants[15] = 10;
        constants[16] = 11;
        constants[17] = 12;
        constants[18] = 13;
        constants[19] = 16;
        constants[20] = 14;
        constants[21] = 15;
        constants[22] = 552;
        constants[23] = 3147;
        constants[24] = 3175;
        constants[25] = 17;
        constants[26] = 18;
        constants[27] = 19;
        constants[28] = 3244;
        constants[29] = 3206;
        constants[30] = 20;
        constants[31] = 21;
        strings = new String[constants[31]];
        strings[constants[0]] = decryptWithDigestKey("", "");
        strings[constants[2]] = decodeXor("", "");
        strings[constants[3]] = decryptWithDigestKey("", "");
        strings[constants[4]] = decodeXor("", "");
        strings[constants[5]] = decodeXor("", "");
        strings[constants[1]] = decryptWithDigestKey("", "");
        strings[constants[11]] = decryptWithDigestKey("", "");
        strings[constants[12]] = decodeXor("", "");
        strings[constants[13]] = decodeXor("", "");
        strings[constants[14]] = decryptDes("", "");
        strings[constants[15]] = decodeXor("", "");
        strings[constants[16]] = decodeXor("", "");
        strings[constants[17]] = decodeXor("", "");
        strings[constants[18]] = decodeXor("", "");
        strings[constants[20]] = decodeXor("", "");
        strings[constants[21]] = decodeXor("", "");
        strings[constants[19]] = decryptDes("", "");
        strings[constants[25]] = decodeXor("", "");
        strings[constants[26]] = decryptDes("", "");
        strings[constants[27]] = decryptWithDigestKey("", "");
        strings[constants[30]] = decryptDes("", "");
    }
}
