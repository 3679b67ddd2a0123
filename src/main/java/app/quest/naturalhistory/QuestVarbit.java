package app.quest.naturalhistory;

/**
 * The varbits that hold the progress of a quest.
 */
public enum QuestVarbit {
    QUEST_X_MARKS_THE_SPOT(8063),
    QUEST_CLIENT_OF_KOUREND(5619),
    QUEST_MISTHALIN_MYSTERY(3468);

    private final int id;

    QuestVarbit(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
