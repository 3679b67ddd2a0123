package gg.normetro.quest.overlay;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.quest.SquireQuester;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;

public class QuesterInfoBox extends OverlayPanel {

    private final TaskManager taskManager;
    private static String[] stringTable;
    private static int[] intConstants;

    static {
        initIntConstants();
        initStrings();
    }

    private static void initIntConstants() {
        intConstants = new int[7];
        intConstants[0] = (1 + 98 - 77 + 120 ^ 149 + 58 - 194 + 170) & (81 + 99 - 105 + 60 ^ 181 + 156 - 328 + 181 ^ -" ".length());
        intConstants[1] = " ".length();
        intConstants[2] = "  ".length();
        intConstants[3] = "   ".length();
        intConstants[4] = ~0x388C & 0x398E;
        intConstants[5] = 0x16 ^ 0x12;
        intConstants[6] = 6 ^ 0xE;
    }

    private static void initStrings() {
        stringTable = new String[intConstants[5]];
        stringTable[intConstants[0]] = decryptDes("", "");
        stringTable[intConstants[1]] = decryptDes("", "");
        stringTable[intConstants[2]] = xorDecode("", "");
        stringTable[intConstants[3]] = decryptFullDigest("", "");
    }

    @Inject
    public QuesterInfoBox(SquireQuester plugin) {
        this.taskManager = plugin.getManager();
        setPosition(OverlayPosition.TOP_LEFT);
    }

    @Override
    public Dimension render(Graphics2D g) {
        panelComponent.getChildren().add(TitleComponent.builder()
                .color(ColorScheme.BRAND_ORANGE)
                .text(stringTable[intConstants[0]])
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(stringTable[intConstants[1]])
                .right(stringTable[intConstants[2]])
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(stringTable[intConstants[3]])
                .right(taskManager.getCurrentTask())
                .build());

        panelComponent.setPreferredSize(new Dimension(~0x388C & 0x398E, intConstants[0]));

        return super.render(g);
    }

    private static String xorDecode(String s, String k) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder o = new StringBuilder();
        char[] key = k.toCharArray();
        int c = intConstants[0];

        for (char ch : s.toCharArray()) {
            o.append((char) (ch ^ key[c++ % key.length]));
        }

        return String.valueOf(o);
    }

    private static String decryptDes(String s, String k) {
        try {
            byte[] key = Arrays.copyOf(MessageDigest.getInstance("").digest(k.getBytes(StandardCharsets.UTF_8)), intConstants[6]);
            SecretKeySpec sk = new SecretKeySpec(key, "DES");
            Cipher c = Cipher.getInstance("DES");
            c.init(intConstants[2], sk);
            return new String(c.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private static String decryptFullDigest(String s, String k) {
        try {
            SecretKeySpec sk = new SecretKeySpec(MessageDigest.getInstance("").digest(k.getBytes(StandardCharsets.UTF_8)), "");
            Cipher c = Cipher.getInstance("");
            c.init(intConstants[2], sk);
            return new String(c.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
