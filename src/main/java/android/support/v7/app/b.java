package android.support.v7.app;

/**
 * Listens to an action-bar tab (a).
 */
public interface b
{
}
