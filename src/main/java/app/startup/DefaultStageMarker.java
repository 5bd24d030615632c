/*
 * Empty implementation of ModuleLoader.StageMarker, adding no members.
 */
package app.startup;

public class DefaultStageMarker implements ModuleLoader.StageMarker {
}
