package app.quest.naturalhistory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import gg.normetro.quest.QuesterHarness;

import net.runelite.api.GraphicsObject;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Projectile;
import net.runelite.api.TileObject;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GraphicsObjectCreated;
import net.runelite.api.events.ProjectileSpawned;
import net.runelite.api.events.WidgetLoaded;
import net.runelite.api.widgets.Widget;

import org.junit.jupiter.api.Test;

/**
 * The rules and branches that the quest tasks rest on: the gates, the stage chosen by the progress value,
 * and the event handlers that steer a later tick.
 */
class QuestRulesTest
{
	private static final int[] QUIZ_DISPLAY_VARBITS = {3672, 3673, 3674, 3675, 3676, 3677, 3678, 3679, 3680, 3681, 3682, 3683, 3684, 3685};

	@Test
	void aFinishedQuestPassesAndNothingActs() throws Exception
	{
		QuesterHarness quester = QuesterHarness.quest("COOKS_ASSISTANT");
		quester.client.getVarps().put(29, 2);
		assertNull(quester.tick());
		assertTrue(quester.actions().isEmpty());
	}

	@Test
	void theStageFollowsTheProgressValue() throws Exception
	{
		QuesterHarness quester = QuesterHarness.quest("PRINCE_ALI_RESCUE");
		quester.client.getVarps().put(273, 10);
		quester.tick();
		assertEquals(List.of("walk 3288,3180,0"), quester.actions());
	}

	@Test
	void cooksAssistantSeesOnlyTheMillFloorThatThePlayerIsOn() throws Exception
	{
		QuesterHarness quester = QuesterHarness.quest("COOKS_ASSISTANT").holding(1931, 1947, 1925);
		quester.client.getVarps().put(29, 1);
		// the hopper's hidden name decodes to ""
		quester.client.getTileObjects().add(new TileObject(24961, "", new WorldPoint(3166, 3307, 2)));
		quester.tick();
		assertEquals(List.of("walk 3164,3306,2"), quester.actions());
	}

	@Test
	void dwarfCannonTalksToTheNpcInsideItsRegion() throws Exception
	{
		QuesterHarness quester = QuesterHarness.quest("DWARF_CANNON");
		quester.client.getVarps().put(0, 10);
		quester.client.getLocalPlayer().setWorldLocation(new WorldPoint(2913, 3227, 0));
		quester.client.getNpcs().add(new NPC(8763, null, new WorldPoint(2915, 3227, 0)));
		// without the fare only the bank is gone to
		quester.tick();
		assertEquals(List.of("walk 3013,3354,0"), quester.actions());
		quester.client.getInventory().add(new Item(995, "Coins", 30));
		quester.tick();
		assertEquals(List.of("walk 3013,3354,0", "npc 8763 null 2915,3227,0"), quester.actions());
	}

	@Test
	void princeAliRescueWaitsWhileThePlayerIsBusy() throws Exception
	{
		QuesterHarness quester = QuesterHarness.quest("PRINCE_ALI_RESCUE");
		quester.client.getLocalPlayer().setAnimation(624);
		assertNull(quester.tick());
		assertTrue(quester.actions().isEmpty());
	}

	@Test
	void sheepShearerWithoutCoinsWalksToTheBankAndPasses() throws Exception
	{
		QuesterHarness quester = QuesterHarness.quest("SHEEP_SHEARER");
		assertNull(quester.tick());
		assertEquals(List.of("walk 3208,3218,2"), quester.actions());
	}

	@Test
	void membersUpgradePassesWhenOffOrDone() throws Exception
	{
		QuesterHarness quester = QuesterHarness.quest("COOKS_ASSISTANT");
		quester.client.getVarps().put(29, 2);
		quester.client.getInventory().add(new Item(13192, "Bond", 1));
		assertNull(quester.tick());

		quester.configManager.setConfiguration("squirequester", "bond", true);
		quester.client.getVarps().put(1780, 1);
		assertNull(quester.tick());
		// the option reset is stored under hidden group and key
		assertEquals("false", quester.configManager.getConfiguration("", null));
		assertTrue(quester.actions().isEmpty());
	}

	@Test
	void membersUpgradeWaitsForTheTradeWithoutTheBond() throws Exception
	{
		QuesterHarness quester = QuesterHarness.quest("BELOW_ICE_MOUNTAIN");
		quester.configManager.setConfiguration("squirequester", "bond", true);
		assertEquals("Upgrading to members", quester.tick());
		// the trader that the chat handler named is no longer in view
		quester.plugin.setTradePartner("Bob");
		assertEquals("Upgrading to members", quester.tick());
		assertTrue(quester.actions().isEmpty());
	}

	@Test
	void membersUpgradeChatHandlerStopsAtItsHiddenString() throws Exception
	{
		QuesterHarness quester = QuesterHarness.quest("COOKS_ASSISTANT");
		quester.eventBus.post(new ChatMessage("Bob wishes to trade with you."));
		assertNull(quester.plugin.getTradePartner());
		assertTrue(quester.plugin.isActive());
	}

	@Test
	void misthalinMysteryFollowsTheDirectionThatTheGraphicsShow() throws Exception
	{
		QuesterHarness quester = QuesterHarness.quest("MISTHALIN_MYSTERY");
		quester.client.getVarbits().put(3468, 111);
		NPC npc = new NPC(7635, null, new WorldPoint(1630, 4830, 0));
		npc.setOrientation(512);
		quester.client.getNpcs().add(npc);
		// no direction shown yet: nothing to do
		assertEquals("Completing Misthalin Mystery", quester.tick());
		assertTrue(quester.actions().isEmpty());

		GraphicsObjectCreated west = new GraphicsObjectCreated(new GraphicsObject(483, new LocalPoint(1619 * 128, 4828 * 128)));
		quester.eventBus.post(west);
		assertEquals("Completing Misthalin Mystery", quester.tick());
		assertEquals(List.of("walk 1631,4830,0"), quester.actions());

		quester.eventBus.post(new ProjectileSpawned(new Projectile(214)));
		assertEquals("Completing Misthalin Mystery", quester.tick());
		assertEquals(1, quester.actions().size());

		// on the west target tile, facing south: the player steps beside it to turn it west
		npc.setWorldLocation(new WorldPoint(1622, 4828, 0));
		npc.setOrientation(0);
		quester.eventBus.post(west);
		quester.tick();
		assertEquals("walk 1623,4828,0", quester.actions().get(1));
	}

	@Test
	void misthalinMysteryWaitsWhenNothingIsFoundAtTheTile() throws Exception
	{
		QuesterHarness quester = QuesterHarness.quest("MISTHALIN_MYSTERY").holding(946, 21053, 21054);
		// stage 80 looks for its ladder's tile from inside the dialog area, with the entrance's ladder far off
		quester.client.getLocalPlayer().setWorldLocation(new WorldPoint(1650, 4830, 0));
		quester.client.getTileObjects().add(new TileObject(1, "", new WorldPoint(1700, 4900, 0)));
		for (int stage : new int[] {30, 40, 45, 60, 80, 95, 100})
		{
			quester.client.getVarbits().put(3468, stage);
			assertEquals("Completing Misthalin Mystery", quester.tick(), "stage " + stage);
		}
		assertTrue(quester.actions().isEmpty());
	}

	@Test
	void anOpenDialogIsGoneThroughBeforeTheNpcIsTalkedToAgain() throws Exception
	{
		assertTheDialogAloneIsGoneThrough(QuesterHarness.quest("PIRATES_TREASURE").holding(952), 3643);

		QuesterHarness impCatcher = QuesterHarness.quest("IMP_CATCHER").holding(1470, 1472, 1474, 1476);
		impCatcher.client.getVarps().put(160, 1);
		assertTheDialogAloneIsGoneThrough(impCatcher, 7746);

		QuesterHarness princeAli = QuesterHarness.quest("PRINCE_ALI_RESCUE");
		princeAli.client.getVarps().put(273, 50);
		assertTheDialogAloneIsGoneThrough(princeAli, 11579);
		princeAli = QuesterHarness.quest("PRINCE_ALI_RESCUE").holding(2421, 1957);
		princeAli.client.getVarps().put(273, 20);
		assertTheDialogAloneIsGoneThrough(princeAli, 4284);
		assertTheDialogAloneIsGoneThrough(QuesterHarness.quest("PRINCE_ALI_RESCUE").holding(1013, 1761), 1312);
	}

	/** With a dialog open and the NPC beside the player, the dialog is gone through and nothing is done to the NPC. */
	private static void assertTheDialogAloneIsGoneThrough(QuesterHarness quester, int npc)
	{
		quester.client.getNpcs().add(new NPC(npc, null, new WorldPoint(3222, 3219, 0)));
		quester.client.setDialogOpen(true);
		quester.tick();
		List<String> actions = quester.actions();
		assertTrue(actions.stream().anyMatch(action -> action.startsWith("dialog invoke")), actions.toString());
		assertTrue(actions.stream().noneMatch(action -> action.endsWith(" 3222,3219,0")), actions.toString());
	}

	@Test
	void princeAliRescueWalksToTheCellWhenTheDoorIsNotInView() throws Exception
	{
		QuesterHarness quester = QuesterHarness.quest("PRINCE_ALI_RESCUE");
		quester.client.getVarps().put(273, 50);
		assertEquals("Completing Prince Ali Rescue", quester.tick());
		assertEquals(List.of("walk 3123,3241,0"), quester.actions());
	}

	@Test
	void piratesTreasureChatHandlerStopsAtItsHiddenString() throws Exception
	{
		QuesterHarness quester = QuesterHarness.quest("PIRATES_TREASURE");
		quester.client.getVarps().put(71, 1);
		quester.tick();
		quester.eventBus.post(new ChatMessage("You hand over the rum."));
		quester.tick();
		assertEquals(List.of("walk 2928,3144,0", "walk 2928,3144,0"), quester.actions());
	}

	@Test
	void theQuizAnswerIsClickedOnlyWhenKnownAndNotYetMarked() throws Exception
	{
		QuesterHarness quester = QuesterHarness.quest("NATURAL_HISTORY_QUIZ");
		Widget question = new Widget(533, 28, "What is the name of the oldest tortoise ever recorded?");
		Widget answer = new Widget(533, 31, "Mibbiwocket.");
		quester.client.addWidget(question);
		quester.client.addWidget(new Widget(533, 29, "Mollusc."));
		quester.client.addWidget(new Widget(533, 30, "Admiral Bake."));
		quester.client.addWidget(answer);
		quester.eventBus.post(new WidgetLoaded(533));
		assertEquals(List.of("widget-packet 533:31 "), quester.actions());

		answer.setText("<col=00ff00>Mibbiwocket.</col>");
		quester.eventBus.post(new WidgetLoaded(533));
		question.setText("Is this a question of the quiz?");
		quester.eventBus.post(new WidgetLoaded(533));
		assertEquals(1, quester.actions().size());
	}

	@Test
	void theQuizWaitsAfterADisplayAndAnswersWhenAllAreDone() throws Exception
	{
		QuesterHarness quester = QuesterHarness.quest("NATURAL_HISTORY_QUIZ");
		quester.client.getVarbits().put(3671, 1);
		quester.client.getTileObjects().add(new TileObject(24605, null, new WorldPoint(1743, 4978, 0)));
		assertEquals("Completing Natural History Quiz", quester.tick());
		assertEquals(List.of("object 24605  1743,4978,0"), quester.actions());
		for (int tick = 0; tick < 5; tick++)
		{
			assertNull(quester.tick());
		}

		for (int varbit : QUIZ_DISPLAY_VARBITS)
		{
			quester.client.getVarbits().put(varbit, 3);
		}
		quester.tick();
		assertEquals(1, quester.actions().size());
		quester.tick();
		assertEquals("walk 1759,4955,0", quester.actions().get(1));
	}

	@Test
	void belowIceMountainCollectsNothingOnceStarted() throws Exception
	{
		QuesterHarness quester = QuesterHarness.quest("BELOW_ICE_MOUNTAIN");
		quester.client.setScriptResult(4024, 3523, 1);
		assertEquals("Starting Quest", quester.tick());
		assertEquals(List.of("script 4024 3523", "script 4024 3523", "script 4024 3523"), quester.actions());
	}
}
