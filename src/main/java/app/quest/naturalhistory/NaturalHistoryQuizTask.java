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

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.Client;
import net.runelite.api.DialogOption;
import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.WidgetLoaded;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.util.Text;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.pathfinder.Walker;
import net.unethicalite.api.packets.WidgetPackets;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Completing Natural History Quiz", register = true)
public class NaturalHistoryQuizTask extends Task
{
	private static String[] strings;

	private final Client client;
	private final SquireQuesterConfig config;
	private final SquireQuester quester;
	private final TaskManager taskManager;
	@Getter
	@Setter
	private boolean answering;
	@Getter
	@Setter
	private int waitTicks;

	static
	{
		initStrings();
	}

	@Inject
	public NaturalHistoryQuizTask(Client client, SquireQuesterConfig config, SquireQuester quester, TaskManager taskManager)
	{
		this.client = client;
		this.config = config;
		this.quester = quester;
		this.taskManager = taskManager;
	}

	private void interactNearestNpc()
	{
		System.out.println(strings[0]);
		if (!Dialog.canContinue() && !Dialog.isViewingOptions())
		{
			NPC npc = NPCs.getNearest(6001);
			if (npc == null)
			{
				Walker.walkTo(new WorldPoint(1759, 4955, 0));
				return;
			}

			npc.interact(strings[1]);
			System.out.println(strings[2]);
			return;
		}

		System.out.println(strings[3]);
		DialogOption[] options = new DialogOption[]{
			DialogOption.NPC_CONTINUE,
			DialogOption.PLAYER_CONTINUE,
			DialogOption.NPC_CONTINUE,
			DialogOption.PLAYER_CONTINUE,
			DialogOption.NPC_CONTINUE,
			DialogOption.NPC_CONTINUE,
			DialogOption.PLAYER_CONTINUE,
			DialogOption.NPC_CONTINUE,
			DialogOption.PLAYER_CONTINUE
		};
		Dialog.invokeDialog(options);
	}

	private void continueDialog()
	{
		if (Dialog.canContinue() || Dialog.isViewingOptions())
		{
			DialogOption[] options = new DialogOption[]{
				DialogOption.NPC_CONTINUE,
				DialogOption.PLAYER_CONTINUE,
				DialogOption.NPC_CONTINUE,
				DialogOption.PLAYER_CONTINUE,
				DialogOption.NPC_CONTINUE,
				DialogOption.NPC_CONTINUE,
				DialogOption.NPC_CONTINUE,
				DialogOption.PLAYER_CONTINUE,
				DialogOption.NPC_CONTINUE,
				DialogOption.PLAYER_CONTINUE,
				DialogOption.NPC_CONTINUE,
				DialogOption.CHAT_OPTION_ONE
			};
			Dialog.invokeDialog(options);
			return;
		}

		NPC nearestNpc = NPCs.getNearest(6001);
		if (nearestNpc == null)
		{
			Walker.walkTo(new WorldPoint(1759, 4955, 0));
			return;
		}

		nearestNpc.interact(strings[6]);

		// Wait until the dialog has opened
		sleepWhile(10, () -> !Dialog.isOpen());
	}

	private void interactTileObjectAt(WorldPoint target, int objectId)
	{
		TileObject tileObject = TileObjects.getAt(target, objectId).stream().findFirst().orElse(null);
		if (tileObject == null)
		{
			Walker.walkTo(target);
			return;
		}
		System.out.println(strings[4]);
		tileObject.interact(strings[5]);
		waitTicks = 5;
	}

	private void runQuizStep()
	{
		answering = false;

		if (Vars.getBit(3675) != 3)
		{
			interactTileObjectAt(new WorldPoint(1743, 4978, 0), 24605);
			return;
		}

		if (Vars.getBit(3680) != 3)
		{
			interactTileObjectAt(new WorldPoint(1753, 4978, 0), 24606);
			return;
		}

		if (Vars.getBit(3672) != 3)
		{
			interactTileObjectAt(new WorldPoint(1768, 4978, 0), 24607);
			return;
		}

		if (Vars.getBit(3681) != 3)
		{
			interactTileObjectAt(new WorldPoint(1778, 4978, 0), 24608);
			return;
		}

		if (Vars.getBit(3674) != 3)
		{
			interactTileObjectAt(new WorldPoint(1776, 4963, 0), 24613);
			return;
		}

		if (Vars.getBit(3677) != 3)
		{
			interactTileObjectAt(new WorldPoint(1783, 4963, 0), 24614);
			return;
		}

		if (Vars.getBit(3676) != 3)
		{
			interactTileObjectAt(new WorldPoint(1774, 4957, 0), 24615);
			return;
		}

		if (Vars.getBit(3682) != 3)
		{
			interactTileObjectAt(new WorldPoint(1781, 4957, 0), 24616);
			return;
		}

		if (Vars.getBit(3684) != 3)
		{
			interactTileObjectAt(new WorldPoint(1762, 4938, 0), 24618);
			return;
		}

		if (Vars.getBit(3683) != 3)
		{
			interactTileObjectAt(new WorldPoint(1755, 4940, 0), 24617);
			return;
		}

		if (Vars.getBit(3673) != 3)
		{
			interactTileObjectAt(new WorldPoint(1742, 4957, 0), 24612);
			return;
		}

		if (Vars.getBit(3678) != 3)
		{
			interactTileObjectAt(new WorldPoint(1735, 4957, 0), 24611);
			return;
		}

		if (Vars.getBit(3679) != 3)
		{
			interactTileObjectAt(new WorldPoint(1737, 4963, 0), 24609);
			return;
		}

		if (Vars.getBit(3685) != 3)
		{
			interactTileObjectAt(new WorldPoint(1744, 4963, 0), 24610);
			return;
		}

		answering = true;
	}

	@Subscribe
	public void onWidgetLoaded(WidgetLoaded event)
	{
		if (event.getGroupId() != 533)
		{
			return;
		}

		Widget questionWidget = client.getWidget(WidgetInfo.VARROCK_MUSEUM_QUESTION);
		if (questionWidget == null)
		{
			return;
		}

		// Lookup if a possible answer is found
		Widget answer = WidgetFinder.findWidget(client, questionWidget.getText(), new int[]{
			WidgetInfo.VARROCK_MUSEUM_FIRST_ANSWER.getId(),
			WidgetInfo.VARROCK_MUSEUM_SECOND_ANSWER.getId(),
			WidgetInfo.VARROCK_MUSEUM_THIRD_ANSWER.getId()
		});
		if (answer == null)
		{
			return;
		}
		if (answer.getText().equals(Text.removeTags(answer.getText())))
		{
			WidgetPackets.widgetAction(answer, strings[7]);
		}
	}

	public boolean run()
	{
		if (!config.quest().equals(QuestName.NATURAL_HISTORY_QUIZ))
		{
			return false;
		}

		if (!Movement.shouldWalk())
		{
			return false;
		}

		if (waitTicks >= 1)
		{
			waitTicks--;
			return false;
		}

		int questState = Vars.getBit(3671);
		if (questState == 0)
		{
			continueDialog();
			return true;
		}

		if (answering)
		{
			interactNearestNpc();
		}
		runQuizStep();
		return true;
	}

	private static void initStrings()
	{
		strings = new String[8];
		strings[0] = decodeXor("", "");
		strings[1] = decryptCipher("", "");
		strings[2] = decryptCipher("", "");
		strings[3] = decryptCipher("", "");
		strings[4] = decryptCipher("", "");
		strings[5] = decodeXor("", "");
		strings[6] = decryptDes("", "");
		strings[7] = decodeXor("", "");
	}

	private static String decryptDes(String encoded, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
				.digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
				.decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	private static String decryptCipher(String encoded, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
				.digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
				.decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	private static String decodeXor(String encoded, String key)
	{
		encoded = new String(Base64.getDecoder()
			.decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder builder = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = 0;
		for (char c : encoded.toCharArray())
		{
			builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}
		return String.valueOf(builder);
	}
}
