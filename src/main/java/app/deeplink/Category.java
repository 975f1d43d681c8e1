package app.deeplink;

/**
 * A link action's category. RouterFactory keeps only the actions that share a category with the
 * router's set.
 */
public interface Category {
}
