package app.quest.naturalhistory;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import gg.normetro.quest.QuesterHarness;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;

import org.junit.jupiter.api.Test;

/**
 * One tick of each quest's task at its first stage, in a world with nothing in it but what the test puts in.
 */
class QuestTasksTest
{
	private static void assertFirstTick(QuesterHarness quester, String task, String... actions)
	{
		assertEquals(task, quester.tick());
		assertEquals(List.of(actions), quester.actions());
	}

	@Test
	void cooksAssistantWalksToTheCook() throws Exception
	{
		assertFirstTick(QuesterHarness.quest("COOKS_ASSISTANT"), "Completing Cooks Assistant", "walk 3206,3215,0");
	}

	@Test
	void restlessGhostTalksToTheFatherWhenNear() throws Exception
	{
		QuesterHarness quester = QuesterHarness.quest("RESTLESS_GHOST");
		quester.client.getNpcs().add(new NPC(921, null, new WorldPoint(3224, 3218, 0)));
		assertFirstTick(quester, "Completing Restless Ghost", "npc 921 null 3224,3218,0");
	}

	@Test
	void membersUpgradeRedeemsTheBond() throws Exception
	{
		QuesterHarness quester = QuesterHarness.quest("BELOW_ICE_MOUNTAIN");
		quester.configManager.setConfiguration("squirequester", "bond", true);
		quester.client.getInventory().add(new Item(13192, "Bond", 1));
		assertFirstTick(quester, "Upgrading to members", "item 13192 ");
	}

	@Test
	void sheepShearerWalksToTheShopWithCoins() throws Exception
	{
		QuesterHarness quester = QuesterHarness.quest("SHEEP_SHEARER");
		quester.client.getInventory().add(new Item(995, "Coins", 1));
		assertFirstTick(quester, "Completing Sheep Shearer", "walk 3211,3245,0");
	}

	@Test
	void misthalinMysteryWalksToTheBoat() throws Exception
	{
		assertFirstTick(QuesterHarness.quest("MISTHALIN_MYSTERY"), "Completing Misthalin Mystery", "walk 3238,3155,0");
	}

	@Test
	void princeAliRescueGoesToTheBankFirst() throws Exception
	{
		assertFirstTick(QuesterHarness.quest("PRINCE_ALI_RESCUE"), "Completing Prince Ali Rescue", "walk 3208,3218,2");
	}

	@Test
	void xMarksTheSpotFetchesASpade() throws Exception
	{
		assertFirstTick(QuesterHarness.quest("X_MARKS_THE_SPOT"), "Completing X Marks The Spot", "walk 3216,3411,1");
	}

	@Test
	void piratesTreasureWalksToTheSailorWithASpade() throws Exception
	{
		QuesterHarness quester = QuesterHarness.quest("PIRATES_TREASURE");
		quester.client.getInventory().add(new Item(952, "Spade", 1));
		assertFirstTick(quester, "Completing Pirates Treasure", "walk 3053,3253,0");
	}

	@Test
	void romeoAndJulietFetchesCadavaBerries() throws Exception
	{
		assertFirstTick(QuesterHarness.quest("ROMEO_AND_JULIET"), "Completing Romeo And Juliet", "walk 3276,3372,0");
	}

	@Test
	void impCatcherGoesToTheBankForCoins() throws Exception
	{
		assertFirstTick(QuesterHarness.quest("IMP_CATCHER"), "Completing Imp Catcher", "walk 3185,3436,0");
	}

	@Test
	void witchsPotionFetchesTheOnionThenWalksToTheWitch() throws Exception
	{
		QuesterHarness quester = QuesterHarness.quest("WITCHS_POTION");
		assertFirstTick(quester, "Completing Witchs Potion", "walk 3189,3267,0", "walk 2966,3205,0");

		// with the onion held the rat's meat is next; the bank waits for the burnt meat too
		quester.client.getInventory().add(new Item(1957, "Onion", 1));
		quester.tick();
		assertEquals(List.of("walk 3194,3206,0", "walk 2966,3205,0"), quester.actions().subList(2, 4));
	}

	@Test
	void clientOfKourendWalksToTheVeosSpot() throws Exception
	{
		assertFirstTick(QuesterHarness.quest("CLIENT_OF_KOUREND"), "Completing Client Of Kourend", "walk 3232,3296,0");
	}

	@Test
	void dwarfCannonWalksToTheCaptain() throws Exception
	{
		assertFirstTick(QuesterHarness.quest("DWARF_CANNON"), "Completing Dwarf Cannon", "walk 2567,3458,0");
	}

	@Test
	void naturalHistoryQuizWalksToOrlando() throws Exception
	{
		assertFirstTick(QuesterHarness.quest("NATURAL_HISTORY_QUIZ"), "Completing Natural History Quiz", "walk 1759,4955,0");
	}

	@Test
	void belowIceMountainCollectsItemsThenChecksTheQuest() throws Exception
	{
		QuesterHarness quester = QuesterHarness.quest("BELOW_ICE_MOUNTAIN");
		assertFirstTick(quester, "Starting Quest",
			"script 4024 3523", "walk 3206,3212,0", "walk 3222,3219,0", "walk 3222,3219,0",
			"script 4024 3523", "script 4024 3523");

		// with the knife, cooked meat and bread held, the start's action comes just before the closing progress script
		quester.holding(946, 2142, 2309);
		quester.tick();
		assertEquals("walk 3003,3435,0", quester.actions().get(quester.actions().size() - 2));
		quester.client.getNpcs().add(new NPC(10033, "Willow", new WorldPoint(3222, 3221, 0)));
		quester.tick();
		assertEquals("npc 10033 Talk-to 3222,3221,0", quester.actions().get(quester.actions().size() - 2));
		quester.client.setDialogOpen(true);
		quester.tick();
		assertEquals("dialog invoke NPC_CONTINUE,PLAYER_CONTINUE,NPC_CONTINUE,QUEST,PLAIN_CONTINUE,CHAT_OPTION_ONE,"
			+ "PLAYER_CONTINUE,NPC_CONTINUE", quester.actions().get(quester.actions().size() - 2));
	}
}
