package ads;

/**
 * One ad network's binding, made by AdManager per network (only AdMobManager exists).
 */
public interface AdBinder {
}
