package app.quest.naturalhistory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.runelite.api.Client;
import net.runelite.api.widgets.Widget;
import net.runelite.client.util.Text;

/**
 * Finds the answer to a museum quiz question among the answer widgets shown, from the quiz's questions and
 * answers in museum-quiz.tsv (one question, a tab and its answer a line).
 */
public class WidgetFinder {
    private static final Map<String, String> ANSWERS = loadAnswers();

    private WidgetFinder() {
    }

    /** The widget whose text is the answer to the question, or null when the question or its answer is not found. */
    public static Widget findWidget(Client client, String question, int[] answerWidgetIds) {
        String answer = ANSWERS.get(normalize(question));
        if (answer == null) {
            return null;
        }
        for (int id : answerWidgetIds) {
            Widget widget = client.getWidget(id);
            if (widget != null && answer.equals(normalize(widget.getText()))) {
                return widget;
            }
        }
        return null;
    }

    private static String normalize(String text) {
        return Text.removeTags(text).trim().toLowerCase(Locale.ROOT);
    }

    private static Map<String, String> loadAnswers() {
        Map<String, String> answers = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                WidgetFinder.class.getResourceAsStream("museum-quiz.tsv"), StandardCharsets.UTF_8))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                String[] parts = line.split("\t");
                answers.put(normalize(parts[0]), normalize(parts[1]));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return answers;
    }
}
