// Stand-in for the game client (the host program is not rebuilt here): it holds the game state that a run
// or a test puts in, and records in one list every action that the plugin takes through the API.
package net.runelite.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.coords.WorldPoint;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;

@Getter
@Setter
public class Client
{
	private Player localPlayer = new Player("Player", new WorldPoint(3222, 3218, 0));
	private final List<NPC> npcs = new ArrayList<>();
	private final List<Player> players = new ArrayList<>();
	private final List<TileObject> tileObjects = new ArrayList<>();
	private final List<TileItem> tileItems = new ArrayList<>();
	private final List<Item> inventory = new ArrayList<>();
	private final List<Item> equipment = new ArrayList<>();
	private final List<Item> bank = new ArrayList<>();
	private boolean bankOpen;
	private boolean shopOpen;
	private boolean productionOpen;
	/** 0: no trade, 1: first screen, 2: second screen. */
	private int tradeScreen;
	private boolean dialogOpen;
	private boolean dialogCanContinue;
	private boolean dialogViewingOptions;
	private boolean enterInputOpen;
	private final List<String> dialogOptions = new ArrayList<>();
	/** Walking destination the game reports; null when standing. */
	private WorldPoint destination;
	private int hitpoints = 10;
	/** Scene base and plane, which local points are relative to. */
	private int baseX;
	private int baseY;
	private int plane;
	private final int[] intStack = new int[8];
	private final Map<Integer, Widget> widgets = new HashMap<>();
	private final Map<Integer, Integer> varps = new HashMap<>();
	private final Map<Integer, Integer> varbits = new HashMap<>();
	private final Map<List<Integer>, Integer> scriptResults = new HashMap<>();
	private final List<String> actions = new ArrayList<>();

	public int getVarpValue(int varp)
	{
		return varps.getOrDefault(varp, 0);
	}

	public int getVarbitValue(int varbit)
	{
		return varbits.getOrDefault(varbit, 0);
	}

	public Widget getWidget(int componentId)
	{
		return widgets.get(componentId);
	}

	public Widget getWidget(WidgetInfo info)
	{
		return getWidget(info.getId());
	}

	public void addWidget(Widget widget)
	{
		widgets.put(widget.getId(), widget);
	}

	public void setScriptResult(int scriptId, int argument, int result)
	{
		scriptResults.put(List.of(scriptId, argument), result);
	}

	/** Records the call and leaves on the int stack the result set for that script and argument (0 when none). */
	public void runScript(Object... args)
	{
		int scriptId = (Integer) args[0];
		int argument = args.length > 1 ? (Integer) args[1] : 0;
		record("script " + scriptId + " " + argument);
		intStack[0] = scriptResults.getOrDefault(List.of(scriptId, argument), 0);
	}

	public void record(String line)
	{
		actions.add(line);
	}

	public void record(String kind, Object subject, String action, WorldPoint point)
	{
		record(kind + " " + subject + " " + action, point);
	}

	public void record(String line, WorldPoint point)
	{
		record(point == null ? line : line + " " + point.getX() + "," + point.getY() + "," + point.getPlane());
	}
}
