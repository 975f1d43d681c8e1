/*
 * Contract for a host whose current ActionMode is kept as an Option. It offers a getter and an
 * _$eq setter for that value, plus hooks that reach the superclass's started and finished
 * callbacks; ActionModeSupport drives all four.
 */
package ui.drawer;

import scala.Option;

public interface ActionModeActivity {

    public abstract void finishActionMode();

    public abstract Option<androidx.appcompat.view.ActionMode> jp$co$ixnerex$toolbox$scala$support$v7$app$ActionModeActivity$$mActionMode();

    public abstract void jp$co$ixnerex$toolbox$scala$support$v7$app$ActionModeActivity$$mActionMode_$eq(Option<androidx.appcompat.view.ActionMode> option);

    public abstract void jp$co$ixnerex$toolbox$scala$support$v7$app$ActionModeActivity$$super$onSupportActionModeStarted(androidx.appcompat.view.ActionMode actionMode);

    public abstract void jp$co$ixnerex$toolbox$scala$support$v7$app$ActionModeActivity$$super$onSupportActionModeFinished(androidx.appcompat.view.ActionMode actionMode);

}
