package gg.normetro.quest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import gg.normetro.quest.overlay.QuesterInfoBox;

import net.runelite.api.Item;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.ConfigButtonClicked;
import net.runelite.api.events.WidgetLoaded;
import net.runelite.api.widgets.Widget;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.events.MenuActionProcessed;

import org.junit.jupiter.api.Test;

class SquireQuesterTest
{
	private static void showQuizQuestion(QuesterHarness quester)
	{
		quester.client.addWidget(new Widget(533, 28, "How many eyes does a lizard have?"));
		quester.client.addWidget(new Widget(533, 29, "Two."));
		quester.client.addWidget(new Widget(533, 30, "Three."));
		quester.client.addWidget(new Widget(533, 31, "Four."));
	}

	@Test
	void startAddsTheOverlayAndRegistersTasksAndStopTakesThemOff() throws Exception
	{
		QuesterHarness quester = new QuesterHarness();
		OverlayManager overlays = quester.host.getInjector().getInstance(OverlayManager.class);
		assertEquals(1, overlays.getOverlays().size());
		assertTrue(overlays.getOverlays().get(0) instanceof QuesterInfoBox);

		showQuizQuestion(quester);
		quester.eventBus.post(new WidgetLoaded(533));
		assertEquals(List.of("widget-packet 533:30 "), quester.actions());

		quester.host.stopPlugin(quester.plugin);
		assertTrue(overlays.getOverlays().isEmpty());
		quester.eventBus.post(new WidgetLoaded(533));
		assertEquals(1, quester.actions().size());
		assertNull(quester.tick());
	}

	@Test
	void theTutorialRunsBeforeTheQuestChosenUntilItIsFinished() throws Exception
	{
		QuesterHarness quester = QuesterHarness.quest("DWARF_CANNON");
		quester.client.getVarps().put(281, 640);
		assertEquals("Completing Tutorial Island", quester.tick());
		assertEquals(List.of("walk 3141,3088,0"), quester.actions());

		quester.client.getVarps().put(281, 1000);
		assertEquals("Completing Dwarf Cannon", quester.tick());
		assertEquals("walk 2567,3458,0", quester.actions().get(1));
	}

	@Test
	void theOverlayShowsTheCurrentTask() throws Exception
	{
		QuesterHarness quester = QuesterHarness.quest("COOKS_ASSISTANT");
		quester.tick();
		QuesterInfoBox infoBox = (QuesterInfoBox) quester.host.getInjector()
			.getInstance(OverlayManager.class).getOverlays().get(0);
		Graphics2D graphics = new BufferedImage(300, 100, BufferedImage.TYPE_INT_ARGB).createGraphics();

		infoBox.render(graphics);
		// the title and the labels are hidden strings: they render as nothing
		assertEquals(List.of("", " ", " Completing Cooks Assistant"), infoBox.getRenderedLines());
		infoBox.render(graphics);
		assertEquals(3, infoBox.getRenderedLines().size());
	}

	@Test
	void theConfigChoosesTheQuestAndDefaultsToCooksAssistant() throws Exception
	{
		QuesterHarness quester = new QuesterHarness();
		quester.client.getVarps().put(281, 1000);
		assertEquals("Completing Cooks Assistant", quester.tick());

		quester.configManager.setConfiguration("squirequester", "quest", "ROMEO_AND_JULIET");
		assertEquals("Completing Romeo And Juliet", quester.tick());
	}

	@Test
	void aChatMessageSetsTheMillFlag() throws Exception
	{
		QuesterHarness quester = QuesterHarness.quest("COOKS_ASSISTANT");
		quester.client.getVarps().put(29, 1);
		quester.client.getInventory().add(new Item(1931, "Pot", 1));
		quester.client.getInventory().add(new Item(1925, "Bucket", 1));
		quester.tick();
		assertEquals(List.of("walk 3161,3292,0"), quester.actions());

		quester.eventBus.post(new ChatMessage("any message"));
		assertTrue(quester.plugin.isActive());
		quester.tick();
		assertEquals("walk 3166,3305,0", quester.actions().get(1));
	}

	@Test
	void theConfigButtonStoresNothingSinceItsGroupIsHidden() throws Exception
	{
		QuesterHarness quester = new QuesterHarness();
		quester.client.getEquipment().add(new Item(1277, "Sword", 1));
		quester.eventBus.post(new ConfigButtonClicked("squirequester", "gear"));
		assertNull(quester.configManager.getConfiguration("squirequester", "gear"));
	}

	@Test
	void eachProcessedMenuActionIsPrinted() throws Exception
	{
		QuesterHarness quester = new QuesterHarness();
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try
		{
			quester.eventBus.post(new MenuActionProcessed("Walk here", "", 0));
		}
		finally
		{
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("Walk here"));
	}
}
