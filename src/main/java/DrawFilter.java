/**
 * Given to SpriteFrame.draw in place of drawing its parts itself.
 */
public interface DrawFilter {
}
