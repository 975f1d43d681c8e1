/*
 * Action entry defined by the Command it carries, which ActionRouter.dispatch posts to the host
 * unless it is Default.
 */
package app.deeplink;

public class CommandAction extends ActionEntry {
    private final Command command;

    public CommandAction(String scheme, Command command) {
        super(scheme);
        this.command = command;
    }

    @Override
    public Command cmd() {
        return this.command;
    }
}
