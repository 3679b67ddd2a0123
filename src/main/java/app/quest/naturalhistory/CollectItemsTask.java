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

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.Quest;
import net.runelite.api.TileItem;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.items.Shop;
import net.unethicalite.api.movement.pathfinder.Walker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Gathers items while the configured quest is Below Ice Mountain and its state from getQuestState
 * is 0: item 946, item 2142 (cooked from 2134), at least 15 of item 995, and item 2309 bought from
 * a shop. Each block in run checks its own inventory condition, so several steps can issue actions
 * in the same call, and run returns false every time.
 */
@TaskDesc(
        name = "Collecting Items"
)
public class CollectItemsTask extends Task
{

    private static final Logger log;

    /**
     * Index table that almost every int literal and string index in this class reads from; the
     * static block fills it before any instance can exist.
     */
    private static int[] numbers;
    /**
     * Twelve slots (numbers[28] is 12), filled by initStrings and always addressed through
     * numbers, e.g. strings[numbers[22]] is strings[8].
     */
    private static String[] strings;

    private final Client client;
    private final SquireQuesterConfig config;

    /**
     * Reference comparison; run uses it to compare config.quest() with an enum constant.
     */
    private static boolean notSame(Object o, Object o2) {
        return o != o2;
    }

    // Runs client script 4024 with the quest id and returns the value it leaves on the int stack
    private int getQuestState(int questId) {
        Object[] args = new Object[numbers[8]];
        args[numbers[0]] = numbers[21];
        args[numbers[1]] = questId;
        client.runScript(args);
        return this.client.getIntStack()[numbers[0]];
    }

    /**
     * Called from run when item 995 is missing or below 15. It interacts with the nearest NPC
     * matching either of two names, but only while current health is above 2, and prints a message
     * otherwise. With no such NPC loaded it walks to (3222, 3219, 0).
     */
    private void gatherCoins() {
        NPC target = NPCs.getNearest(strings[numbers[22]], strings[numbers[23]]);
        if (notNull(target)) {
            if (greaterThan(Combat.getCurrentHealth(), numbers[8])) {
                target.interact(strings[numbers[24]]);
            } else {
                System.out.println(strings[numbers[25]]);
            }
        } else {
            Walker.walkTo(new WorldPoint(numbers[26], numbers[27], numbers[0]));
        }
    }

    private static boolean notNull(Object o) {
        return o != null;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    private static void initNumbers() {
        numbers = new int[29];
        numbers[0] = 0;
        numbers[1] = 1;
        numbers[2] = 946;
        numbers[3] = 3205;
        numbers[4] = 3212;
        numbers[5] = 3206;
        numbers[6] = 2142;
        numbers[7] = 2134;
        numbers[8] = 2;
        numbers[9] = 3;
        numbers[10] = 4;
        numbers[11] = 3211;
        numbers[12] = 3215;
        numbers[13] = 995;
        numbers[14] = 15;
        numbers[15] = 22521;
        numbers[16] = 5;
        numbers[17] = 2309;
        numbers[18] = 6;
        numbers[19] = 3013;
        numbers[20] = 7;
        numbers[21] = 4024;
        numbers[22] = 8;
        numbers[23] = 9;
        numbers[24] = 10;
        numbers[25] = 11;
        numbers[26] = 3222;
        numbers[27] = 3219;
        numbers[28] = 12;
    }

    static {
        // Order matters: initStrings reads numbers both for slot indices and inside the decoders,
        // so initNumbers must run first, or numbers is still null.
        initNumbers();
        initStrings();
        log = LoggerFactory.getLogger(CollectItemsTask.class);
    }

    // Decodes a string constant with a key made from the full digest of the second argument
    private static String decryptWithDigestKey(String str, String str2) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(str2.getBytes(StandardCharsets.UTF_8)), "");
            Cipher instance = Cipher.getInstance("");
            // numbers[8] is 2, the value of Cipher.DECRYPT_MODE.
            instance.init(numbers[8], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // On any failure the trace is printed and null is returned, and that null is what ends
            // up in the strings slot.
            e.printStackTrace();
            return null;
        }
    }

    // Decodes a Base64 string constant by XOR with the characters of the second argument
    private static String decryptXor(String str, String str2) {
        StringBuilder sb = new StringBuilder();
        char[] charArray = str2.toCharArray();
        int i = numbers[0];
        // Base64-decodes first, then XORs each char with the key, cycling through it by i % key
        // length; i and i2 always advance together.
        char[] charArray2 = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8).toCharArray();
        int length = charArray2.length;
        int i2 = numbers[0];
        while (lessThan(i2, length)) {
            sb.append((char) (charArray2[i2] ^ charArray[i % charArray.length]));
            i++;
            i2++;
        }
        return String.valueOf(sb);
    }

    // Decodes a string constant with DES, keyed by the first 8 bytes of a digest of the second argument
    private static String decryptDes(String str, String str2) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(str2.getBytes(StandardCharsets.UTF_8)), numbers[22]), "DES");
            Cipher instance = Cipher.getInstance("DES");
            // numbers[8] is 2 here as well, selecting decryption.
            instance.init(numbers[8], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean greaterThan(int i, int i2) {
        return i > i2;
    }

    private static boolean lessThan(int i, int i2) {
        return i < i2;
    }

    private static boolean atLeast(int i, int i2) {
        return i >= i2;
    }

    private static void initStrings() {
        // Every slot from 0 to 11 is assigned, each by one of the three decoders.
        strings = new String[numbers[28]];
        strings[numbers[0]] = decryptDes("", "");
        strings[numbers[1]] = decryptWithDigestKey("", "");
        strings[numbers[8]] = decryptWithDigestKey("", "");
        strings[numbers[9]] = decryptDes("", "");
        strings[numbers[10]] = decryptXor("", "");
        strings[numbers[16]] = decryptDes("", "");
        strings[numbers[18]] = decryptDes("", "");
        strings[numbers[20]] = decryptXor("", "");
        strings[numbers[22]] = decryptDes("", "");
        strings[numbers[23]] = decryptWithDigestKey("", "");
        strings[numbers[24]] = decryptXor("", "");
        strings[numbers[25]] = decryptDes("", "");
    }

    @Override
    public boolean run() {
        // With any other configured quest the task does nothing and returns false, since
        // numbers[0] is 0.
        if (notSame(this.config.quest(), QuestName.BELOW_ICE_MOUNTAIN)) {
            return isNonZero(numbers[0]);
        }
        // A nonzero quest state means the quest has begun, so there is nothing left to collect.
        boolean started = isNonZero(getQuestState(Quest.BELOW_ICE_MOUNTAIN.getId()));
        if (started) {
            return isNonZero(numbers[0]);
        }
        // isZero(contains ? 1 : 0) means "not in the inventory". The code looks for item 946 on
        // tile (3205, 3212, 0) and, if it isn't there, walks to the neighbouring tile at x 3206.
        if (isZero(Inventory.contains(numbers[2]) ? 1 : 0)) {
            TileItem knife = TileItems.getFirstAt(new WorldPoint(numbers[3], numbers[4], numbers[0]), numbers[2]);
            if (isNull(knife)) {
                Walker.walkTo(new WorldPoint(numbers[5], numbers[4], numbers[0]));
            } else {
                knife.interact(strings[numbers[0]]);
            }
        }
        // Item 2142 comes from raw item 2134. Without raw meat, the code picks up the nearest
        // ground copy, or else interacts with the nearest NPC named by strings[1]. With raw meat,
        // it uses it on the nearest object named by strings[4], walking to (3211, 3215, 0) when
        // none is loaded.
        if (isZero(Inventory.contains(numbers[6]) ? 1 : 0)) {
            if (isZero(Inventory.contains(numbers[7]) ? 1 : 0)) {
                NPC npc = NPCs.getNearest(strings[numbers[1]]);
                TileItem rawMeat = TileItems.getNearest(numbers[7]);
                if (isNull(rawMeat)) {
                    if (notNull(npc)) {
                        npc.interact(strings[numbers[8]]);
                    }
                } else {
                    rawMeat.interact(strings[numbers[9]]);
                }
            } else {
                TileObject cookingSpot = TileObjects.getNearest(strings[numbers[10]]);
                if (isNull(cookingSpot)) {
                    Walker.walkTo(new WorldPoint(numbers[11], numbers[12], numbers[0]));
                } else {
                    Inventory.getFirst(numbers[7]).useOn(cookingSpot);
                }
            }
        }
        if (isZero(Inventory.contains(numbers[13]) ? 1 : 0)) {
            gatherCoins();
        }
        // numbers[1] != 0 supplies true as the first getCount argument. Below 15 of item 995, the
        // code first interacts with item 22521 if it is held, then gathers more.
        if (lessThan(Inventory.getCount(numbers[1] != 0, numbers[13]), numbers[14])) {
            if (Inventory.contains(numbers[15])) {
                Inventory.getFirst(numbers[15]).interact(strings[numbers[16]]);
            }
            gatherCoins();
        }
        // Buying waits for at least 15 of item 995, the threshold of the block above. An open shop
        // takes priority, and buyOne(2309) runs on each call until the item is held. numbers[3]
        // (3205) doubles here as the y of the walk target (3013, 3205, 0).
        if (isZero(Inventory.contains(numbers[17]) ? 1 : 0) && atLeast(Inventory.getCount(numbers[1] != 0, numbers[13]), numbers[14])) {
            NPC shopkeeper = NPCs.getNearest(strings[numbers[18]]);
            if (isNonZero(Shop.isOpen() ? 1 : 0)) {
                Shop.buyOne(numbers[17]);
            } else if (isNull(shopkeeper)) {
                Walker.walkTo(new WorldPoint(numbers[19], numbers[3], numbers[0]));
            } else {
                shopkeeper.interact(strings[numbers[20]]);
            }
        }
        // Always false, whichever steps ran.
        return isNonZero(numbers[0]);
    }

    @Inject
    public CollectItemsTask(Client client, SquireQuesterConfig config) {
        this.client = client;
        this.config = config;
    }
}
