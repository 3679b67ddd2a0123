package app.quest.naturalhistory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import gg.normetro.quest.QuesterHarness;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.widgets.Widget;

import org.junit.jupiter.api.Test;

class CompleteTutorialIslandTest
{
	private static QuesterHarness atProgress(int progress) throws Exception
	{
		QuesterHarness quester = QuesterHarness.quest("COOKS_ASSISTANT");
		quester.client.getVarps().put(281, progress);
		return quester;
	}

	@Test
	void aStageDoesItsOneThingAndTheQuestFollowsTheTutorial() throws Exception
	{
		QuesterHarness quester = atProgress(10);
		quester.client.getTileObjects().add(new TileObject(9398, "Door", new WorldPoint(3222, 3220, 0), "Open"));
		assertEquals("Completing Tutorial Island", quester.tick());
		assertEquals(List.of("object 9398 Open 3222,3220,0"), quester.actions());

		quester.client.getVarps().put(281, 1000);
		assertEquals("Completing Cooks Assistant", quester.tick());
	}

	@Test
	void aProgressBetweenTwoStagesBelongsToTheLowerOne() throws Exception
	{
		QuesterHarness quester = atProgress(35);
		assertEquals("Completing Tutorial Island", quester.tick());
		assertTrue(quester.actions().isEmpty());

		quester.client.addWidget(new Widget(548, 53, null));
		quester.tick();
		assertEquals(List.of("widget 548:53 Inventory"), quester.actions());
	}

	@Test
	void anOpenDialogIsGoneThroughBeforeTheStage() throws Exception
	{
		QuesterHarness quester = atProgress(0);
		quester.client.setDialogViewingOptions(true);
		quester.tick();
		quester.client.setDialogCanContinue(true);
		quester.tick();
		assertEquals(List.of("dialog choose 1", "dialog continue"), quester.actions());
	}

	@Test
	void usingOneItemOnAnotherNeedsBoth() throws Exception
	{
		QuesterHarness quester = atProgress(80);
		quester.client.getInventory().add(new Item(590, "Tinderbox", 1));
		quester.tick();
		assertTrue(quester.actions().isEmpty());

		quester.client.getInventory().add(new Item(2511, "Logs", 1));
		quester.tick();
		assertEquals(List.of("item 590 use-on item 2511"), quester.actions());
	}

	@Test
	void theCastFindsTheChickenAndAWieldTakesWhicheverItemIsLeft() throws Exception
	{
		QuesterHarness quester = atProgress(650);
		quester.tick();
		quester.client.getNpcs().add(new NPC(3316, "Chicken", new WorldPoint(3139, 3091, 0)));
		quester.client.getLocalPlayer().setWorldLocation(new WorldPoint(3141, 3088, 0));
		quester.tick();

		quester.client.getVarps().put(281, 420);
		quester.client.getInventory().add(new Item(1171, "Wooden shield", 1));
		quester.tick();
		assertEquals(List.of("walk 3139,3091,0", "cast WIND_STRIKE on npc 3316 3139,3091,0", "item 1171 Wield"), quester.actions());
	}
}
