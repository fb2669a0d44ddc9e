/*
 * Checks how HighlightShadowAlgorithm maps one signed amount onto two parameters: 0.5 gives
 * highlights 0.9 with shadows at 0, and -1 gives highlights 1 with shadows 0.2. The range's lower
 * end must be -1.
 */
package adjust;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdjustAlgorithmTest {
    @Test
    public void highlightShadowMovesHighlightsForPositiveAndShadowsForNegativeAmounts() {
        HighlightShadowAlgorithm algorithm = new HighlightShadowAlgorithm();
        algorithm.setAmount(0.5f);
        assertEquals(0.9f, algorithm.params.values.get("highlights"), 1e-6f);
        assertEquals(0f, algorithm.params.values.get("shadows"), 1e-6f);
        algorithm.setAmount(-1f);
        assertEquals(1f, algorithm.params.values.get("highlights"), 1e-6f);
        assertEquals(0.2f, algorithm.params.values.get("shadows"), 1e-6f);
        assertEquals(-1f, (Float) algorithm.getRange().getLower(), 0f);
    }
}
