package app.quest.naturalhistory;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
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
import net.runelite.api.TileItem;
import net.runelite.api.TileObject;
import net.runelite.api.coords.Direction;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GraphicsObjectCreated;
import net.runelite.api.events.ProjectileSpawned;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.movement.pathfinder.Walker;
import net.unethicalite.api.packets.WidgetPackets;
import net.unethicalite.api.widgets.Dialog;
import net.unethicalite.api.widgets.Widgets;
import net.unethicalite.client.Static;

@TaskDesc(name = "Completing Misthalin Mystery", register=true)
public class MisthalinMysteryTask extends Task {
    private QuestArea tombArea;
    private static String[] decodedStrings;
    private QuestArea chapelArea;
    private List<TileObject> tileObjects;
    private QuestArea dialogArea;
    private final SquireQuesterConfig config;
    private final Client client;
    private QuestArea startArea;
    private QuestArea libraryArea;
    private Direction facing;
    private LocalPoint lastLocalPoint;
    private static int[] intConstants;

    static {
        initIntConstants();
        initDecodedStrings();
    }
    @Inject
    public MisthalinMysteryTask(SquireQuesterConfig config, Client client)
    {
        this.config = config;
        this.client = client;
    }

    private void printLocalPosition()
    {
        WorldPoint worldPoint = WorldPoint.fromLocal(client, Players.getLocal().getLocalLocation());
        WorldPoint relativeToMap = new WorldPoint(((worldPoint.getX() % intConstants[14]) + intConstants[15]), ((worldPoint.getY() % intConstants[14]) + intConstants[16]), intConstants[0]);
        System.out.println("" + relativeToMap);
    }

    public boolean run() {
        if (idxEq(config.quest().equals(QuestName.MISTHALIN_MYSTERY), intConstants[0])) return intConstants[0] > intConstants[0];
        int varbit = getQuestVarbit();
        if (isObjNull(dialogArea)) {
            initAreas();
        }
        if (isGreaterOrEqual(varbit, intConstants[1])) return intConstants[0] != intConstants[0];
        System.out.println("" + varbit);
        switch (varbit) {
            case 0:
                handleDialogAndNpc();
                break;
            case 5:
                handleDialogAndNpc();
                break;
            case 10:
                interactWithObject();
                interactWithLadder();
                break;
            case 15:
                interactWithLadder();
                interactWithNamedTile();
                continueDialog();
                break;
            case 20:
                continueDialog();
                useItemOnNamedObject();
                interactWithNamedObject();
                break;
            case 25:
                continueDialog();
                interactWithNamedObject();
                interactWithPillar();
                break;
            case 30:
                interactWithLibraryObject();
                continueDialog();
                break;
            case 35:
                continueDialog();
                interactWithNearbyTile();
                useInventoryItemOnTile();
                break;
            case 40:
                interactWithStairs();
                useItemOnChapelObject();
                break;
            case 45:
                continueDialog();
                useItemOnLibraryObject();
                interactWithCoffin();
                break;
            case 50:
                interactWithGate();
                useItemOnDoor();
                break;
            case 55:
                useItemOnWell();
                break;
            case 60:
                continueDialog();
                interactWithChapelObject();
                break;
            case 65:
                interactWithPortal();
                interactWithBookshelf();
                continueDialog();
                chooseOption(intConstants[2]);
                break;
            case 70:
                continueDialog();
                interactWithBookshelfItem();
                useInventoryItemOnChest();
                break;
            case 75:
                interactWithSignpost();
                confirmWidgetActions();
                break;
            case 80:
                interactWithAltar();
                useItemOnBookcase();
                walkToChapelEntrance();
                break;
            case 85:
                continueDialog();
                walkToLocation();
                break;
            case 90:
                continueDialog();
                interactWithTombDoor();
                useItemOnTombObject();
                break;
            case 95:
                useItemInTombArea();
                break;
            case 100:
                continueDialog();
                handleStartDialog();
                selectSettingsWidgets();
                break;
            case 105:
                handleStartDialog();
                walkToStartPoint();
                break;
            case 110:
                walkToStartPoint();
                continueDialog();
                break;
            case 111:
                followDirectionToNpc();
                break;
            case 115:
                continueDialog();
                break;
            case 120:
                pickUpItem();
                useFirstInventoryItem();
                attackNearbyNpc();
                continueDialog();
                break;
            case 125:
                walkToPoint();
                continueDialog();
                break;
            case 130:
                talkToNearestNpc();
                continueDialog();
                break;
            default:
                return intConstants[0] > intConstants[0];
        }
        return intConstants[2] > intConstants[0];
    }

    private void walkToStartPoint() {
        if (idxEq(Inventory.contains(intConstants[32]), intConstants[0])) return;
        Walker.walkTo(new WorldPoint(intConstants[23], intConstants[27], intConstants[0]));
    }

    private void walkToChapelEntrance() {
        if (idxEq(Inventory.contains(intConstants[52]), intConstants[0])) return;
        TileObject ladder = TileObjects.getNearest(decodedStrings[intConstants[53]]);
        if (isGreater(ladder.distanceTo(Players.getLocal()), intConstants[36])) return;
        if (isObjNotNull(dialogArea) && idxNotEq(dialogArea.contains(Players.getLocal().getWorldLocation()), intConstants[0])) {
            return;
        }
        Walker.walkTo(new WorldPoint(intConstants[3], intConstants[4], intConstants[0]));
    }


    private void selectSettingsWidgets() {
        if (isObjNull(Widgets.get(intConstants[33], intConstants[2]))) return;
        WidgetPackets.widgetAction(Widgets.get(intConstants[33], intConstants[34]), decodedStrings[intConstants[35]]);
        WidgetPackets.widgetAction(Widgets.get(intConstants[33], intConstants[10]), decodedStrings[intConstants[36]]);
        WidgetPackets.widgetAction(Widgets.get(intConstants[33], intConstants[29]), decodedStrings[intConstants[37]]);
        WidgetPackets.widgetAction(Widgets.get(intConstants[33], intConstants[38]), decodedStrings[intConstants[39]]);
        WidgetPackets.widgetAction(Widgets.get(intConstants[33], intConstants[17]), decodedStrings[intConstants[40]]);
        WidgetPackets.widgetAction(Widgets.get(intConstants[33], intConstants[36]), decodedStrings[intConstants[34]]);
    }

    private void interactWithTombDoor() {
        if (idxNotEq(Dialog.canContinue(), intConstants[0])) return;
        if (idxNotEq(Inventory.contains(intConstants[49]), intConstants[0])) return;
        TileObject door = TileObjects.getNearest(intConstants[50]);
        if (idxEq(Reachable.isInteractable(door), intConstants[0])) {
            Walker.walkTo(door.getWorldLocation());
            return;
        }
        door.interact(decodedStrings[intConstants[51]]);
    }

    private void walkToPoint() {
        Movement.walkTo(new WorldPoint(intConstants[5], intConstants[6], intConstants[0]));
    }

    private void confirmWidgetActions() {
        if (isObjNull(Widgets.get(intConstants[62], intConstants[12]))) return;
        WidgetPackets.widgetAction(Widgets.get(intConstants[62], intConstants[46]), decodedStrings[intConstants[63]]);
        WidgetPackets.widgetAction(Widgets.get(intConstants[62], intConstants[47]), decodedStrings[intConstants[64]]);
        WidgetPackets.widgetAction(Widgets.get(intConstants[62], intConstants[53]), decodedStrings[intConstants[65]]);
        WidgetPackets.widgetAction(Widgets.get(intConstants[62], intConstants[46]), decodedStrings[intConstants[66]]);
    }

    private void talkToNearestNpc() {
        if (idxNotEq(Dialog.canContinue(), intConstants[0])) return;
        NPC npc = NPCs.getNearest(decodedStrings[intConstants[0]]);
        if (isObjNotNull(npc)) {
            if (idxNotEq(Reachable.isInteractable(npc), intConstants[0])) npc.interact(decodedStrings[intConstants[2]]);
            else Movement.walkTo(new WorldPoint(intConstants[5], intConstants[6], intConstants[0]));
        }
    }

    private void useInventoryItemOnChest() {
        if (idxEq(Inventory.contains(intConstants[70]), intConstants[0])) return;
        Inventory.getFirst(intConstants[70]).interact(decodedStrings[intConstants[71]]);
    }

    private void interactWithBookshelfItem() {
        if (idxNotEq(Dialog.canContinue(), intConstants[0])) return;
        if (idxNotEq(Inventory.contains(intConstants[70]), intConstants[0])) return;
        TileObject tileObject = TileObjects.getNearest(intConstants[72]);
        if (idxEq(Reachable.isInteractable(tileObject), intConstants[0])) {
            Walker.walkTo(tileObject.getWorldLocation());
            return;
        }
        tileObject.interact(decodedStrings[intConstants[73]]);
    }

    private void interactWithBookshelf() {
        if (idxNotEq(Dialog.canContinue(), intConstants[0])) return;
        WorldPoint tileLoc = new WorldPoint(intConstants[74], intConstants[75], intConstants[0]);
        List<TileObject> objectTile = TileObjects.getAt(tileLoc, decodedStrings[intConstants[76]]);
        if (idxNotEq(objectTile.isEmpty(), intConstants[0])) return;
        if (idxNotEq(Reachable.isInteractable(objectTile.get(intConstants[0])), intConstants[0])) {
            objectTile.get(intConstants[0]).interact(decodedStrings[intConstants[77]]);
        }
    }

    private void useFirstInventoryItem() {
        if (idxNotEq(Equipment.contains(intConstants[7]), intConstants[0])) {
            System.out.println(decodedStrings[intConstants[10]]);
            return;
        }
        if (idxNotEq(Inventory.contains(intConstants[7]), intConstants[0])) {
            Inventory.getFirst(intConstants[7]).interact(decodedStrings[intConstants[11]]);
        }
    }

    private void useItemOnWell() {
        if (idxEq(Inventory.contains(intConstants[83]), intConstants[0])) return;
        TileObject gate = TileObjects.getNearest(decodedStrings[intConstants[84]]);
        if (idxNotEq(Reachable.isInteractable(gate), intConstants[0])) {
            Inventory.getFirst(intConstants[83]).useOn(gate);
            sleep(intConstants[2]);
        }
    }

    private void useItemOnChapelObject() {
        if (idxNotEq(Dialog.canContinue(), intConstants[0])) return;
        if (idxEq(Inventory.contains(intConstants[48]), intConstants[0])) return;
        WorldPoint coffinTile = new WorldPoint(intConstants[91], intConstants[92], intConstants[0]);
        List<TileObject> coffins = TileObjects.getAt(coffinTile, decodedStrings[intConstants[95]]);
        if (idxNotEq(coffins.isEmpty(), intConstants[0])) return;
        if (idxEq(Reachable.isInteractable(coffins.get(intConstants[0])), intConstants[0])) {
            Walker.walkTo(coffins.get(intConstants[0]).getWorldLocation());
            return;
        }
        Inventory.getFirst(intConstants[48]).useOn(coffins.get(intConstants[0]));
    }

    private void interactWithGate() {
        if (idxNotEq(Dialog.canContinue(), intConstants[0])) return;
        if (idxNotEq(Inventory.contains(intConstants[83]), intConstants[0])) return;
        TileObject door = TileObjects.getNearest(intConstants[86]);
        if (idxEq(Reachable.isInteractable(door), intConstants[0])) {
            Walker.walkTo(door.getWorldLocation());
            return;
        }
        door.interact(decodedStrings[intConstants[87]]);
    }

    private void useItemOnDoor() {
        if (idxEq(Inventory.contains(intConstants[83]), intConstants[0])) return;
        TileObject gate = TileObjects.getNearest(decodedStrings[intConstants[85]]);
        if (idxNotEq(Reachable.isInteractable(gate), intConstants[0])) {
            Inventory.getFirst(intConstants[83]).useOn(gate);
            sleep(intConstants[2]);
        }
    }

    private void interactWithCoffin() {
        if (idxEq(Inventory.contains(intConstants[88]), intConstants[0])) return;
        if (idxNotEq(Dialog.canContinue(), intConstants[0])) return;
        WorldPoint coffin = new WorldPoint(intConstants[80], intConstants[45], intConstants[0]);
        List<TileObject> coffinObject = TileObjects.getAt(coffin, decodedStrings[intConstants[89]]);
        if (idxNotEq(coffinObject.isEmpty(), intConstants[0])) return;
        if (idxNotEq(Reachable.isInteractable(coffinObject.get(intConstants[0])), intConstants[0])) {
            coffinObject.get(intConstants[0]).interact(decodedStrings[intConstants[90]]);
        }
    }

    private void interactWithPillar() {
        if (idxEq(Inventory.contains(intConstants[106]), intConstants[0])) return;
        TileObject pillar = TileObjects.getNearest(decodedStrings[intConstants[107]]);
        if (idxEq(Reachable.isInteractable(pillar), intConstants[0])) return;
        pillar.interact(decodedStrings[intConstants[108]]);
    }

    private void interactWithNamedObject() {
        if (idxEq(Inventory.contains(intConstants[109]), intConstants[0])) return;
        if (idxNotEq(Inventory.contains(intConstants[106]), intConstants[0])) return;
        if (idxNotEq(Dialog.canContinue(), intConstants[0])) return;
        TileObject door = TileObjects.getNearest(object -> object.getName().contains(decodedStrings[intConstants[141]]));
        if (idxEq(Reachable.isInteractable(door), intConstants[0])) {
            Walker.walkTo(door.getWorldLocation());
            return;
        }
        door.interact(decodedStrings[intConstants[110]]);
    }

    private void interactWithNamedTile() {
        if (idxEq(Inventory.contains(intConstants[111]), intConstants[0])) return;
        if (idxNotEq(Dialog.canContinue(), intConstants[0])) return;
        TileObject tile = TileObjects.getNearest(object -> object.getName().contains(decodedStrings[intConstants[139]]));
        if (idxEq(Reachable.isInteractable(tile), intConstants[0])) {
            Walker.walkTo(tile.getWorldLocation());
            return;
        }
        tile.interact(decodedStrings[intConstants[112]]);
    }

    private void useItemOnNamedObject() {
        if (idxEq(Inventory.contains(intConstants[111]), intConstants[0])) return;
        Inventory.getFirst(intConstants[111]).useOn(TileObjects.getNearest(object -> object.getName().contains(decodedStrings[intConstants[140]])));
    }

    private void useItemOnLibraryObject() {
        if (idxNotEq(Dialog.canContinue(), intConstants[0])) return;
        WorldPoint coffin = new WorldPoint(intConstants[91], intConstants[92], intConstants[0]);
        List<TileObject> coffinObject = TileObjects.getAt(coffin, decodedStrings[intConstants[93]]);
        if (idxNotEq(coffinObject.isEmpty(), intConstants[0])) return;
        if (idxEq(Reachable.isInteractable(coffinObject.get(intConstants[0])), intConstants[0])) {
            Walker.walkTo(coffinObject.get(intConstants[0]).getWorldLocation());
            return;
        }
        coffinObject.get(intConstants[0]).interact(decodedStrings[intConstants[94]]);
        sleep(intConstants[2]);
    }

    private void useInventoryItemOnTile() {
        if (idxEq(Inventory.contains(intConstants[96]), intConstants[0])) return;
        Inventory.getFirst(intConstants[96]).interact(decodedStrings[intConstants[97]]);
    }

    private void interactWithNearbyTile() {
        if (idxNotEq(Dialog.canContinue(), intConstants[0])) return;
        if (idxNotEq(Inventory.contains(intConstants[96]), intConstants[0])) return;
        TileObject object = TileObjects.getNearest(intConstants[98]);
        if (idxEq(Reachable.isInteractable(object), intConstants[0])) {
            Walker.walkTo(object.getWorldLocation());
            return;
        }
        object.interact(decodedStrings[intConstants[99]]);
    }
    private void interactWithLibraryObject() {
        if (idxNotEq(Dialog.canContinue(), intConstants[0])) return;
        WorldPoint libraryPosition = new WorldPoint(intConstants[100], intConstants[101], intConstants[0]);
        List<TileObject> libraryObject = TileObjects.getAt(libraryPosition, decodedStrings[intConstants[102]]);
        if (idxNotEq(libraryObject.isEmpty(), intConstants[0])) return;
        if (idxNotEq(Reachable.isInteractable(libraryObject.get(intConstants[0])), intConstants[0])) libraryObject.get(intConstants[0]).interact(decodedStrings[intConstants[103]]);
    }

    private void interactWithChapelObject() {
        if (idxNotEq(Dialog.canContinue(), intConstants[0])) return;
        WorldPoint chapelPosition = new WorldPoint(intConstants[80], intConstants[45], intConstants[0]);
        List<TileObject> chapelObject = TileObjects.getAt(chapelPosition, decodedStrings[intConstants[81]]);
        if (idxNotEq(chapelObject.isEmpty(), intConstants[0])) return;
        if (idxNotEq(Reachable.isInteractable(chapelObject.get(intConstants[0])), intConstants[0])) {
            chapelObject.get(intConstants[0]).interact(decodedStrings[intConstants[82]]);
        }
    }

    private void interactWithSignpost() {
        if (isObjNotNull(Widgets.get(intConstants[62], intConstants[12]))) return;
        TileObject signpost = TileObjects.getNearest(decodedStrings[intConstants[67]]);
        if (idxNotEq(signpost.hasAction(decodedStrings[intConstants[68]]), intConstants[0])) return;
        if (idxEq(Reachable.isInteractable(signpost), intConstants[0])) {
            Walker.walkTo(signpost.getWorldLocation());
            return;
        }
        signpost.interact(decodedStrings[intConstants[69]]);
    }

    private void interactWithLadder() {
        if (idxNotEq(Dialog.canContinue(), intConstants[0])) return;
        if (idxNotEq(Inventory.contains(intConstants[111]), intConstants[0])) return;
        TileObject ladder = TileObjects.getNearest(intConstants[113]);
        if (idxEq(Reachable.isInteractable(ladder), intConstants[0])) {
            Walker.walkTo(ladder.getWorldLocation());
            return;
        }
        ladder.interact(decodedStrings[intConstants[114]]);
    }

    private void interactWithStairs() {
        if (idxNotEq(Dialog.canContinue(), intConstants[0])) return;
        if (idxNotEq(Inventory.contains(intConstants[48]), intConstants[0])) return;
        TileObject stairs = TileObjects.getNearest(intConstants[104]);
        if (idxEq(Reachable.isInteractable(stairs), intConstants[0])) {
            Walker.walkTo(stairs.getWorldLocation());
            return;
        }
        stairs.interact(decodedStrings[intConstants[105]]);
    }

    private void handleStartDialog() {
        if (idxEq(Dialog.canContinue(), intConstants[0]) && isObjNull(Widgets.get(intConstants[33], intConstants[2]))) {
            if (idxNotEq(Inventory.contains(intConstants[32]), intConstants[0])) return;
            WorldPoint bookcaseItem = new WorldPoint(intConstants[41], intConstants[42], intConstants[0]);
            List<TileObject> bookcaseItems = TileObjects.getAt(bookcaseItem, decodedStrings[intConstants[43]]);
            if (idxNotEq(bookcaseItems.isEmpty(), intConstants[0])) return;
            if (idxEq(Reachable.isInteractable(bookcaseItems.get(intConstants[0])), intConstants[0])) {
                if (isLessThan(bookcaseItems.get(intConstants[0]).distanceTo(Players.getLocal().getWorldLocation()), intConstants[28])) {
                    Walker.walkTo(bookcaseItems.get(intConstants[0]).getWorldLocation());
                    return;
                }
                Walker.walkTo(new WorldPoint(intConstants[44], intConstants[45], intConstants[0]));
                return;
            }
            bookcaseItems.get(intConstants[0]).interact(decodedStrings[intConstants[46]]);
            sleep(intConstants[2]);
        }
    }

    private void chooseOption(int option)
    {
        if (idxEq(Dialog.isViewingOptions(), intConstants[0]))
        {
            return;
        }

        Dialog.chooseOption(option);
    }

    private void continueDialog()
    {
        if (idxNotEq(Dialog.isViewingOptions(), intConstants[0]))
        {
            return;
        }

        if (idxEq(Dialog.canContinue(), intConstants[0]))
        {
            return;
        }

        Dialog.continueSpace();
    }


    private void interactWithObject()
    {
        if (isNotEqual(Players.getLocal().getWorldLocation().getRegionID(), intConstants[115]))
        {
            return;
        }
        TileObject obj = TileObjects.getNearest(decodedStrings[intConstants[14]]);
        if (isObjNull(obj))
        {
            Walker.walkTo(new WorldPoint(intConstants[116], intConstants[117], intConstants[0]));
            return;
        }
        obj.interact(decodedStrings[intConstants[118]]);
    }

    private void handleDialogAndNpc()
    {
        NPC npc = NPCs.getNearest(intConstants[119]);

        if (idxNotEq(Dialog.isOpen(), intConstants[0]))
        {
            Dialog.invokeDialog(DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_ONE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE);
            return;
        }

        if (isObjNotNull(npc))
        {
            npc.interact(decodedStrings[intConstants[120]]);
            return;
        }

        Walker.walkTo(new WorldPoint(intConstants[121], intConstants[122], intConstants[0]));
    }

    // Steps next to the NPC until it stands on the target tile for the current direction
    private void followDirectionToNpc()
    {
        NPC npc = NPCs.getNearest(decodedStrings[intConstants[17]]);
        if (isObjNull(npc) || isObjNull(facing)) return;
        System.out.println("" + npc.getOrientation());
        WorldPoint npcPoint = WorldPoint.fromLocal(client, npc.getLocalLocation());
        WorldPoint relativeToMap = new WorldPoint(((npcPoint.getX() % intConstants[14]) + intConstants[15]), ((npcPoint.getY() % intConstants[14]) + intConstants[16]), intConstants[0]);
        if (idxNotEq(facing.equals(Direction.EAST), intConstants[0]))
        {
            LocalPoint target = new LocalPoint(intConstants[18], intConstants[19]);
            if (idxNotEq(relativeToMap.equals(new WorldPoint(target.getX(), target.getY(), intConstants[0])), intConstants[0]))
            {
                if (isNotEqual(npc.getOrientation(), intConstants[20])) walkRelativeToNpc(intConstants[2], intConstants[0]);
                System.out.println(decodedStrings[intConstants[21]]);
                return;
            }
            if (isGreater(relativeToMap.getY(), target.getY())) { walkRelativeToNpc(intConstants[0], intConstants[2]); return; }
            if (isLessThan(relativeToMap.getY(), target.getY())) { walkRelativeToNpc(intConstants[0], intConstants[22]); return; }
            if (isGreater(relativeToMap.getX(), target.getX())) { walkRelativeToNpc(intConstants[2], intConstants[0]); return; }
            if (isLessThan(relativeToMap.getX(), target.getX())) { walkRelativeToNpc(intConstants[22], intConstants[0]); return; }
        }
        if (idxNotEq(facing.equals(Direction.NORTH), intConstants[0]))
        {
            LocalPoint target = new LocalPoint(intConstants[23], intConstants[24]);
            if (idxNotEq(relativeToMap.equals(new WorldPoint(target.getX(), target.getY(), intConstants[0])), intConstants[0]))
            {
                if (isNotEqual(npc.getOrientation(), intConstants[25])) walkRelativeToNpc(intConstants[0], intConstants[22]);
                System.out.println(decodedStrings[intConstants[26]]);
                return;
            }
            if (isGreater(relativeToMap.getX(), target.getX())) { walkRelativeToNpc(intConstants[2], intConstants[0]); return; }
            if (isLessThan(relativeToMap.getX(), target.getX())) { walkRelativeToNpc(intConstants[22], intConstants[0]); return; }
            if (isGreater(relativeToMap.getY(), target.getY())) { walkRelativeToNpc(intConstants[0], intConstants[2]); return; }
            if (isLessThan(relativeToMap.getY(), target.getY())) { walkRelativeToNpc(intConstants[0], intConstants[22]); return; }
        }
        if (idxNotEq(facing.equals(Direction.SOUTH), intConstants[0]))
        {
            LocalPoint target = new LocalPoint(intConstants[18], intConstants[27]);
            if (idxNotEq(relativeToMap.equals(new WorldPoint(target.getX(), target.getY(), intConstants[0])), intConstants[0]))
            {
                if (isNotEqual(npc.getOrientation(), intConstants[0])) walkRelativeToNpc(intConstants[0], intConstants[2]);
                System.out.println(decodedStrings[intConstants[28]]);
                return;
            }
            if (isGreater(relativeToMap.getX(), target.getX())) { walkRelativeToNpc(intConstants[2], intConstants[0]); return; }
            if (isLessThan(relativeToMap.getX(), target.getX())) { walkRelativeToNpc(intConstants[22], intConstants[0]); return; }
            if (isGreater(relativeToMap.getY(), target.getY())) { walkRelativeToNpc(intConstants[0], intConstants[2]); return; }
            if (isLessThan(relativeToMap.getY(), target.getY())) { walkRelativeToNpc(intConstants[0], intConstants[22]); return; }
        }
        if (idxNotEq(facing.equals(Direction.WEST), intConstants[0]))
        {
            LocalPoint target = new LocalPoint(intConstants[23], intConstants[45]);
            if (idxNotEq(relativeToMap.equals(new WorldPoint(target.getX(), target.getY(), intConstants[0])), intConstants[0]))
            {
                if (isNotEqual(npc.getOrientation(), intConstants[143])) walkRelativeToNpc(intConstants[2], intConstants[0]);
                System.out.println(decodedStrings[intConstants[29]]);
                return;
            }
            if (isGreater(relativeToMap.getX(), target.getX())) { walkRelativeToNpc(intConstants[2], intConstants[0]); return; }
            if (isLessThan(relativeToMap.getX(), target.getX())) { walkRelativeToNpc(intConstants[22], intConstants[0]); return; }
            if (isGreater(relativeToMap.getY(), target.getY())) { walkRelativeToNpc(intConstants[0], intConstants[2]); return; }
            if (isLessThan(relativeToMap.getY(), target.getY())) { walkRelativeToNpc(intConstants[0], intConstants[22]); return; }
        }
    }

    @Subscribe
    public void onGraphicsObjectCreated(GraphicsObjectCreated graphicsObjectCreated)
    {
        if (isEqual(graphicsObjectCreated.getGraphicsObject().getId(), intConstants[137]))
        {
            WorldPoint worldPoint = WorldPoint.fromLocal(client, graphicsObjectCreated.getGraphicsObject().getLocation());
            WorldPoint relativeToMap = new WorldPoint(((worldPoint.getX() % intConstants[14]) + intConstants[15]), ((worldPoint.getY() % intConstants[14]) + intConstants[16]), intConstants[0]);
            if (idxNotEq(relativeToMap.equals(new WorldPoint(intConstants[134], intConstants[45], intConstants[0])), intConstants[0])) facing = Direction.WEST;
            if (idxNotEq(relativeToMap.equals(new WorldPoint(intConstants[23], intConstants[136], intConstants[0])), intConstants[0])) facing = Direction.NORTH;
            if (idxNotEq(relativeToMap.equals(new WorldPoint(intConstants[18], intConstants[125], intConstants[0])), intConstants[0])) facing = Direction.SOUTH;
            if (idxNotEq(relativeToMap.equals(new WorldPoint(intConstants[135], intConstants[19], intConstants[0])), intConstants[0])) facing = Direction.EAST;
            System.out.println("" + facing.name());
        }
    }

    @Subscribe
    public void onProjectileSpawned(ProjectileSpawned projectileSpawned)
    {
        if (isEqual(projectileSpawned.getProjectile().getId(), intConstants[138]))
        {
            facing = null;
        }
    }

    private void pickUpItem()
    {
        if (idxNotEq(Dialog.canContinue(), intConstants[0])) return;
        if (idxNotEq(Inventory.contains(intConstants[7]), intConstants[0])) return;
        TileItem key = TileItems.getNearest(decodedStrings[intConstants[12]]);
        if (isObjNull(key)) return;
        if (idxEq(Reachable.isInteractable(key), intConstants[0])) {
            Walker.walkTo(key.getWorldLocation());
            return;
        }
        key.interact(decodedStrings[intConstants[13]]);
    }

    private void walkToLocation()
    {
        Walker.walkTo(new WorldPoint(intConstants[3], intConstants[4], intConstants[0]));
    }

    private void walkRelativeToNpc(int dx, int dy)
    {
        NPC npc = NPCs.getNearest(decodedStrings[intConstants[30]]);
        WorldPoint npcLocation = npc.getWorldLocation();
        if (isNotEqual(Players.getLocal().getWorldLocation().distanceTo(new WorldPoint((npcLocation.getX() + dx), (npcLocation.getY() + dy), intConstants[0])), intConstants[0]))
        {
            Walker.walkTo(new WorldPoint((npcLocation.getX() + dx), (npcLocation.getY() + dy), intConstants[0]));
            return;
        }
        npc.interact(decodedStrings[intConstants[31]]);
    }

    private void interactWithPortal() {
        if (isObjNotNull(dialogArea) && idxNotEq(dialogArea.contains(Players.getLocal().getWorldLocation()), intConstants[0])) {
            return;
        }
        TileObject portal = TileObjects.getNearest(decodedStrings[intConstants[78]]);
        if (idxEq(Reachable.isInteractable(portal), intConstants[0])) {
            Walker.walkTo(portal.getWorldLocation());
            return;
        }
        portal.interact(decodedStrings[intConstants[79]]);
        sleep(intConstants[2]);
    }

    private void attackNearbyNpc() {
        if (idxNotEq(Dialog.canContinue(), intConstants[0])) return;
        if (idxEq(Equipment.contains(intConstants[7]), intConstants[0])) return;
        NPC npc = NPCs.getNearest(intConstants[8]);
        if (isObjNotNull(npc) && idxNotEq(Reachable.isInteractable(npc), intConstants[0])) {
            npc.interact(decodedStrings[intConstants[9]]);
            sleep(intConstants[9]);
        }
    }

    private void interactWithAltar() {
        if (idxNotEq(Inventory.contains(intConstants[52]), intConstants[0])) return;
        TileObject altar = TileObjects.getNearest(decodedStrings[intConstants[59]]);
        if (idxEq(altar.hasAction(decodedStrings[intConstants[60]]), intConstants[0])) return;
        if (idxEq(Reachable.isInteractable(altar), intConstants[0])) {
            Walker.walkTo(altar.getWorldLocation());
            return;
        }
        altar.interact(decodedStrings[intConstants[61]]);
    }

    private void useItemOnBookcase() {
        if (idxEq(Inventory.contains(intConstants[52]), intConstants[0])) return;
        if (isObjNotNull(dialogArea)) {
            TileObject bookcase = TileObjects.getNearest(decodedStrings[intConstants[54]]);
            if (idxEq(dialogArea.contains(Players.getLocal().getWorldLocation()), intConstants[0])) {
                if (isGreater(bookcase.distanceTo(Players.getLocal()), intConstants[35])) {
                    Movement.walkTo(new WorldPoint(intConstants[55], intConstants[24], intConstants[0]));
                    return;
                }
                return;
            }
        }
        List<TileObject> ladder = TileObjects.getAt(new WorldPoint(intConstants[56], intConstants[27], intConstants[0]), intConstants[57]);
        if (idxNotEq(ladder.isEmpty(), intConstants[0])) return;
        if (idxEq(Reachable.isInteractable(ladder.get(intConstants[0])), intConstants[0])) {
            Walker.walkTo(ladder.get(intConstants[0]).getWorldLocation());
            return;
        }
        ladder.get(intConstants[0]).interact(decodedStrings[intConstants[58]]);
        sleep(intConstants[2]);
    }

    private void useItemInTombArea() {
        if (idxNotEq(Dialog.canContinue(), intConstants[0])) return;
        WorldPoint tombItem = new WorldPoint(intConstants[41], intConstants[42], intConstants[0]);
        List<TileObject> tombItems = TileObjects.getAt(tombItem, decodedStrings[intConstants[47]]);
        if (idxNotEq(tombItems.isEmpty(), intConstants[0])) return;
        if (idxEq(Reachable.isInteractable(tombItems.get(intConstants[0])), intConstants[0])) {
            if (isLessThan(tombItems.get(intConstants[0]).distanceTo(Players.getLocal().getWorldLocation()), intConstants[28])) {
                Walker.walkTo(tombItems.get(intConstants[0]).getWorldLocation());
                return;
            }
            Walker.walkTo(new WorldPoint(intConstants[44], intConstants[45], intConstants[0]));
            return;
        }
        Inventory.getFirst(intConstants[48]).useOn(tombItems.get(intConstants[0]));
        sleep(intConstants[2]);
    }

    private void useItemOnTombObject() {
        if (idxEq(Inventory.contains(intConstants[49]), intConstants[0])) return;
        Inventory.getFirst(intConstants[49]).interact(decodedStrings[intConstants[38]]);
    }

    public void initAreas()
    {
        startArea = new QuestArea(new WorldPoint(intConstants[15], intConstants[16], intConstants[0]), new WorldPoint(intConstants[123], intConstants[124], intConstants[0]));
        dialogArea = new QuestArea(new WorldPoint(intConstants[56], intConstants[125], intConstants[0]), new WorldPoint(intConstants[126], intConstants[127], intConstants[0]));
        tombArea = new QuestArea(new WorldPoint(intConstants[128], intConstants[129], intConstants[0]), new WorldPoint(intConstants[56], intConstants[127], intConstants[0]));
        libraryArea = new QuestArea(new WorldPoint(intConstants[130], intConstants[131], intConstants[0]), new WorldPoint(intConstants[132], intConstants[133], intConstants[0]));
        chapelArea = new QuestArea(new WorldPoint(intConstants[134], intConstants[125], intConstants[0]), new WorldPoint(intConstants[135], intConstants[136], intConstants[0]));
    }

    private int getQuestVarbit()
    {
        return Static.getClient().getVarbitValue(QuestVarbit.QUEST_MISTHALIN_MYSTERY.getId());
    }

    private static void initIntConstants() {
        intConstants = new int[144];
        intConstants[0] = 0;
        intConstants[1] = 135;
        intConstants[2] = 1;
        intConstants[3] = 1628;
        intConstants[4] = 4841;
        intConstants[5] = 9956;
        intConstants[6] = 2957;
        intConstants[7] = 21059;
        intConstants[8] = 7635;
        intConstants[9] = 2;
        intConstants[10] = 3;
        intConstants[11] = 4;
        intConstants[12] = 5;
        intConstants[13] = 6;
        intConstants[14] = 64;
        intConstants[15] = 1600;
        intConstants[16] = 4800;
        intConstants[17] = 7;
        intConstants[18] = 1624;
        intConstants[19] = 4831;
        intConstants[20] = 1536;
        intConstants[21] = 8;
        intConstants[22] = -1;
        intConstants[23] = 1622;
        intConstants[24] = 4830;
        intConstants[25] = 1024;
        intConstants[26] = 9;
        intConstants[27] = 4829;
        intConstants[28] = 10;
        intConstants[29] = 11;
        intConstants[30] = 12;
        intConstants[31] = 13;
        intConstants[32] = 21055;
        intConstants[33] = 555;
        intConstants[34] = 19;
        intConstants[35] = 14;
        intConstants[36] = 15;
        intConstants[37] = 16;
        intConstants[38] = 23;
        intConstants[39] = 17;
        intConstants[40] = 18;
        intConstants[41] = 1647;
        intConstants[42] = 4835;
        intConstants[43] = 20;
        intConstants[44] = 1639;
        intConstants[45] = 4828;
        intConstants[46] = 21;
        intConstants[47] = 22;
        intConstants[48] = 946;
        intConstants[49] = 21058;
        intConstants[50] = 29648;
        intConstants[51] = 24;
        intConstants[52] = 21054;
        intConstants[53] = 25;
        intConstants[54] = 26;
        intConstants[55] = 1649;
        intConstants[56] = 1648;
        intConstants[57] = 30131;
        intConstants[58] = 27;
        intConstants[59] = 28;
        intConstants[60] = 29;
        intConstants[61] = 30;
        intConstants[62] = 554;
        intConstants[63] = 31;
        intConstants[64] = 32;
        intConstants[65] = 33;
        intConstants[66] = 34;
        intConstants[67] = 35;
        intConstants[68] = 36;
        intConstants[69] = 37;
        intConstants[70] = 21057;
        intConstants[71] = 38;
        intConstants[72] = 2267;
        intConstants[73] = 39;
        intConstants[74] = 1630;
        intConstants[75] = 4849;
        intConstants[76] = 40;
        intConstants[77] = 41;
        intConstants[78] = 42;
        intConstants[79] = 43;
        intConstants[80] = 1640;
        intConstants[81] = 44;
        intConstants[82] = 45;
        intConstants[83] = 590;
        intConstants[84] = 46;
        intConstants[85] = 47;
        intConstants[86] = 30146;
        intConstants[87] = 48;
        intConstants[88] = 21053;
        intConstants[89] = 49;
        intConstants[90] = 50;
        intConstants[91] = 1632;
        intConstants[92] = 4833;
        intConstants[93] = 51;
        intConstants[94] = 52;
        intConstants[95] = 53;
        intConstants[96] = 21056;
        intConstants[97] = 54;
        intConstants[98] = 2266;
        intConstants[99] = 55;
        intConstants[100] = 1635;
        intConstants[101] = 4838;
        intConstants[102] = 56;
        intConstants[103] = 57;
        intConstants[104] = 30145;
        intConstants[105] = 58;
        intConstants[106] = 21052;
        intConstants[107] = 59;
        intConstants[108] = 60;
        intConstants[109] = 1929;
        intConstants[110] = 61;
        intConstants[111] = 1925;
        intConstants[112] = 62;
        intConstants[113] = 30147;
        intConstants[114] = 63;
        intConstants[115] = 12849;
        intConstants[116] = 3239;
        intConstants[117] = 3143;
        intConstants[118] = 65;
        intConstants[119] = 7623;
        intConstants[120] = 66;
        intConstants[121] = 3238;
        intConstants[122] = 3155;
        intConstants[123] = 1679;
        intConstants[124] = 4845;
        intConstants[125] = 4825;
        intConstants[126] = 1654;
        intConstants[127] = 4852;
        intConstants[128] = 1634;
        intConstants[129] = 4840;
        intConstants[130] = 1631;
        intConstants[131] = 4847;
        intConstants[132] = 1633;
        intConstants[133] = 4850;
        intConstants[134] = 1619;
        intConstants[135] = 1627;
        intConstants[136] = 4834;
        intConstants[137] = 483;
        intConstants[138] = 214;
        intConstants[139] = 67;
        intConstants[140] = 68;
        intConstants[141] = 69;
        intConstants[142] = 70;
        intConstants[143] = 512;
    }

    private static void initDecodedStrings() {
        decodedStrings = new String[intConstants[142]];
        decodedStrings[intConstants[0]] = decryptDes("", "");
        decodedStrings[intConstants[2]] = decryptDes("", "");
        decodedStrings[intConstants[9]] = decryptDes("", "");
        decodedStrings[intConstants[10]] = decodeXor("", "");
        decodedStrings[intConstants[11]] = decryptDes("", "");
        decodedStrings[intConstants[12]] = decodeXor("", "");
        decodedStrings[intConstants[13]] = decryptCipher("", "");
        decodedStrings[intConstants[17]] = decryptDes("", "");
        decodedStrings[intConstants[21]] = decryptDes("", "");
        decodedStrings[intConstants[26]] = decryptCipher("", "");
        decodedStrings[intConstants[28]] = decodeXor("", "");
        decodedStrings[intConstants[29]] = decryptDes("", "");
        decodedStrings[intConstants[30]] = decryptDes("", "");
        decodedStrings[intConstants[31]] = decodeXor("", "");
        decodedStrings[intConstants[35]] = decodeXor("", "");
        decodedStrings[intConstants[36]] = decodeXor("", "");
        decodedStrings[intConstants[37]] = decryptDes("", "");
        decodedStrings[intConstants[39]] = decryptDes("", "");
        decodedStrings[intConstants[40]] = decryptCipher("", "");
        decodedStrings[intConstants[34]] = decodeXor("", "");
        decodedStrings[intConstants[43]] = decryptDes("", "");
        decodedStrings[intConstants[46]] = decryptDes("", "");
        decodedStrings[intConstants[47]] = decodeXor("", "");
        decodedStrings[intConstants[38]] = decryptDes("", "");
        decodedStrings[intConstants[51]] = decryptDes("", "");
        decodedStrings[intConstants[53]] = decodeXor("", "");
        decodedStrings[intConstants[54]] = decryptCipher("", "");
        decodedStrings[intConstants[58]] = decryptCipher("", "");
        decodedStrings[intConstants[59]] = decryptCipher("", "");
        decodedStrings[intConstants[60]] = decodeXor("", "");
        decodedStrings[intConstants[61]] = decryptCipher("", "");
        decodedStrings[intConstants[63]] = decodeXor("", "");
        decodedStrings[intConstants[64]] = decryptDes("", "");
        decodedStrings[intConstants[65]] = decodeXor("", "");
        decodedStrings[intConstants[66]] = decryptDes("", "");
        decodedStrings[intConstants[67]] = decryptDes("", "");
        decodedStrings[intConstants[68]] = decryptDes("", "");
        decodedStrings[intConstants[69]] = decryptDes("", "");
        decodedStrings[intConstants[71]] = decryptCipher("", "");
        decodedStrings[intConstants[73]] = decryptDes("", "");
        decodedStrings[intConstants[76]] = decryptDes("", "");
        decodedStrings[intConstants[77]] = decryptCipher("", "");
        decodedStrings[intConstants[78]] = decryptCipher("", "");
        decodedStrings[intConstants[79]] = decodeXor("", "");
        decodedStrings[intConstants[81]] = decryptDes("", "");
        decodedStrings[intConstants[82]] = decryptDes("", "");
        decodedStrings[intConstants[84]] = decryptCipher("", "");
        decodedStrings[intConstants[85]] = decryptDes("", "");
        decodedStrings[intConstants[87]] = decryptDes("", "");
        decodedStrings[intConstants[89]] = decryptDes("", "");
        decodedStrings[intConstants[90]] = decryptCipher("", "");
        decodedStrings[intConstants[93]] = decryptCipher("", "");
        decodedStrings[intConstants[94]] = decryptDes("", "");
        decodedStrings[intConstants[95]] = decodeXor("", "");
        decodedStrings[intConstants[97]] = decryptCipher("", "");
        decodedStrings[intConstants[99]] = decryptCipher("", "");
        decodedStrings[intConstants[102]] = decodeXor("", "");
        decodedStrings[intConstants[103]] = decodeXor("", "");
        decodedStrings[intConstants[105]] = decryptDes("", "");
        decodedStrings[intConstants[107]] = decryptDes("", "");
        decodedStrings[intConstants[108]] = decryptCipher("", "");
        decodedStrings[intConstants[110]] = decryptDes("", "");
        decodedStrings[intConstants[112]] = decodeXor("", "");
        decodedStrings[intConstants[114]] = decodeXor("", "");
        decodedStrings[intConstants[14]] = decryptDes("", "");
        decodedStrings[intConstants[118]] = decryptCipher("", "");
        decodedStrings[intConstants[120]] = decryptCipher("", "");
        decodedStrings[intConstants[139]] = decryptDes("", "");
        decodedStrings[intConstants[140]] = decryptCipher("", "");
        decodedStrings[intConstants[141]] = decryptCipher("", "");
    }

    private static boolean isGreaterOrEqual(int x, int y) {
        return x >= y;
    }

    private static boolean idxEq(boolean x, int y) {
        return (x ? intConstants[2] : intConstants[0]) == y;
    }

    private static boolean idxNotEq(boolean x, int y) {
        return (x ? intConstants[2] : intConstants[0]) != y;
    }

    private static boolean isLessThan(int x, int y) {
        return x < y;
    }

    private static boolean isObjNotNull(Object t) {
        return t != null;
    }

    private static boolean isObjNull(Object t) {
        return t == null;
    }

    private static boolean isGreater(int x, int y) {
        return x > y;
    }

    private static boolean isEqual(int x, int y) {
        return x == y;
    }

    private static boolean isNotEqual(int x, int y) {
        return x != y;
    }

    private static String decodeXor(String encrypted, String key) {
        String data = encrypted;
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decrypted = new StringBuilder();
        var keyChar = key.toCharArray();
        int keyIndex = intConstants[0];
        for (char encryptedChar : data.toCharArray())
        {
            decrypted.append((char) (encryptedChar ^ keyChar[keyIndex++ % keyChar.length]));
        }
        return String.valueOf(decrypted);
    }

    private static String decryptDes(String encrypted, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[21]), "DES"
            );
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[9], secretKey);
            byte[] decodedEncrypted = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(decodedEncrypted), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String decryptCipher(String encrypted, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(
                    MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ""
            );
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[9], secretKey);
            byte[] decodedEncrypted = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(decodedEncrypted), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
