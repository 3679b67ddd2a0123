/*
 * Returns a pseudo-random int in a range using Math.random.
 */
package app.quest.naturalhistory;

class RandomUtil {
    private RandomUtil() {
    }

    public static int randomInt(double min, double max) {
        // The cast truncates; for min 1 and max 3 the sum spans 1.0 to under 4.0, so 1, 2 or 3
        // with both ends included.
        return (int) (Math.random() * ((max - min) + 1) + min);
    }
}
