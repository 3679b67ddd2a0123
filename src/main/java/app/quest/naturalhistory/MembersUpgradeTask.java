/*
 * When the bond option is on, this task gets a trade going with a player named in chat, accepts
 * both trade screens, then uses item 13192 and answers a widget dialog. It stops and resets a
 * stored config value once varp 1780 reaches 1. The chat handler and run share the trade partner
 * held by the injected quester: onChatMessage sets or clears it, and run reads it. The static
 * initializer fills both lookup tables once, ints first. run returns false when it has nothing to
 * do.
 */
package app.quest.naturalhistory;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.quest.SquireQuester;
import gg.normetro.quest.SquireQuesterConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.events.ChatMessage;
import net.runelite.api.util.Text;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Game;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.items.Trade;
import net.unethicalite.api.widgets.Widgets;

@TaskDesc(name = "Upgrading to members", register = true)
public class MembersUpgradeTask extends Task
{
    /**
     * initStringTable reads this table for its length (intTable[19] = 13) and for every index, so
     * it must be filled first.
     */
    private static int[] intTable;
    /**
     * Holds 13 entries, built once at class load. They serve as the config group and key,
     * interaction actions, widget texts to match and chat markers.
     */
    private static String[] stringTable;
	private final SquireQuesterConfig config;
	private final SquireQuester quester;
	private final ConfigManager configManager;

	@Inject
	public MembersUpgradeTask(SquireQuesterConfig config, SquireQuester quester, ConfigManager configManager)
	{
		this.config = config;
		this.quester = quester;
		this.configManager = configManager;
	}

	@Override
	public boolean run()
	{
		// Returns before any varp is read, so the task stays idle while the option is off.
		if (!(config.bond()))
		{
			return false;
		}

		final int tutorialProgress = Vars.getVarp(281);
		final int membershipDays = Vars.getVarp(1780);

		// varp 1780 is set: reset the stored option and stop
		if (membershipDays >= 1)
		{
			System.out.println(""+membershipDays+"");
			// intTable[0] is 0, so the stored value is false.
			configManager.setConfiguration(stringTable[0], stringTable[1], intTable[0] != 0);
			return false;
		}
		// varp 281 still below 5: nothing to do yet
		else if (tutorialProgress < 5)
		{
			return false;
		}
		// no trade open and item 13192 missing: interact with the player stored by the chat handler
		else if (!Trade.isOpen() && !Inventory.contains(13192) && quester.getTradePartner() != null
				&& Players.getNearest(quester.getTradePartner()) != null)
		{
			System.out.println(stringTable[2]);
			Players.getNearest(quester.getTradePartner()).interact(stringTable[3]);
		}

		// #1 interface
		if (Trade.isFirstScreenOpen())
		{
			Trade.acceptFirstScreen();
		}

		// #2 interface
		if (Trade.isSecondScreenOpen())
		{
			Trade.acceptSecondScreen();
		}

		// logout is a special case.
		if (Widgets.get(229, 1) != null && Widgets.get(229, 1).getText().equals(stringTable[4]))
		{
			Game.logout();
		}

		if (Widgets.get(66, 7) != null)
		{
			// the text at 66:24:10 decides whether child 7 or child 24 is clicked
			if (Widgets.get(66, 24, 10).getText().equals(stringTable[5]))
			{
				Widgets.get(66, 7).interact(stringTable[6]);
			}

			// The two text checks are independent, so either child, or neither, may be clicked.
			if (Widgets.get(66, 24, 10).getText().equals(stringTable[7]))
			{
				Widgets.get(66, 24).interact(stringTable[8]);
			}
		}
		else if (Inventory.contains(13192))
		{
			Inventory.getFirst(13192).interact(stringTable[9]);
		}

		return true;
	}

    private static void initIntTable() {
        intTable = new int[20];
        intTable[0] = 0;
        intTable[1] = 281;
        intTable[2] = 1780;
        intTable[3] = 1;
        intTable[4] = 5;
        intTable[5] = 13192;
        intTable[6] = 2;
        intTable[7] = 3;
        intTable[8] = 229;
        intTable[9] = 4;
        intTable[10] = 66;
        intTable[11] = 7;
        intTable[12] = 24;
        intTable[13] = 10;
        intTable[14] = 6;
        intTable[15] = 8;
        intTable[16] = 9;
        intTable[17] = 11;
        intTable[18] = 12;
        intTable[19] = 13;
    }

	@Subscribe
	public void onChatMessage(ChatMessage chatMessage)
	{
		String message = chatMessage.getMessage();
		// The name is the part of the message before the stringTable[11] separator, with tags
		// removed. If the separator is absent, the whole message is used.
		if (message.contains(stringTable[10]))
		{
			String player = message.split(stringTable[11])[0];
			quester.setTradePartner(Text.sanitize(player));
		}
		// This check runs after the one above, so a message that contains both markers leaves the
		// partner null.
		if (message.contains(stringTable[12]))
		{
			quester.setTradePartner(null);
		}
	}

    private static void initStringTable() {
        stringTable = new String[intTable[19]];
        stringTable[intTable[0]] = decodeXor("", "");
        stringTable[intTable[3]] = decryptDes("", "");
        stringTable[intTable[6]] = decryptDes("", "");
        stringTable[intTable[7]] = decryptWithDigestKey("", "");
        stringTable[intTable[9]] = decodeXor("", "");
        stringTable[intTable[4]] = decodeXor("", "");
        stringTable[intTable[14]] = decodeXor("", "");
        stringTable[intTable[11]] = decodeXor("", "");
        stringTable[intTable[15]] = decodeXor("", "");
        stringTable[intTable[16]] = decodeXor("", "");
        stringTable[intTable[13]] = decryptDes("", "");
        stringTable[intTable[17]] = decodeXor("", "");
        stringTable[intTable[18]] = decryptDes("", "");
    }

	/**
	 * Base64-decodes the input to UTF-8 text, then XORs each character with the key character at
	 * position k mod key length, with k starting at intTable[0] = 0. For a 3-character key, the
	 * fourth character reuses key character 0.
	 */
	private static String decodeXor(String string, String key) {
		String str = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder sb = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int k = intTable[0];
		for (char c : str.toCharArray()) {
			sb.append((char) (c ^ keyChars[k% keyChars.length]));
			k++;
		}
		return String.valueOf(sb);
	}

    /**
     * The whole digest of the secret becomes the key bytes. Any exception prints its stack trace
     * and yields null.
     */
    private static String decryptWithDigestKey(String string, String secret) {
		try {
			SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, key);
			return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static String decryptDes(String string, String secret) {
		try {
			// The digest is cut to intTable[15] = 8 bytes, which is the key length DES takes.
			// Arrays.copyOf would pad a shorter digest with zeros.
			SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), intTable[15]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, key);
			return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	static {
		// This order matters because initStringTable indexes intTable.
		initIntTable();
		initStringTable();
	}
}
