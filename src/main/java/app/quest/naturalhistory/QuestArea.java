package app.quest.naturalhistory;

import net.runelite.api.coords.WorldPoint;

/**
 * The tiles between two corner points, on the plane of the first.
 */
public class QuestArea {
    private final WorldPoint first;
    private final WorldPoint second;

    public QuestArea(WorldPoint first, WorldPoint second) {
        this.first = first;
        this.second = second;
    }

    public boolean contains(WorldPoint point) {
        return point.getPlane() == first.getPlane()
                && point.getX() >= Math.min(first.getX(), second.getX()) && point.getX() <= Math.max(first.getX(), second.getX())
                && point.getY() >= Math.min(first.getY(), second.getY()) && point.getY() <= Math.max(first.getY(), second.getY());
    }
}
