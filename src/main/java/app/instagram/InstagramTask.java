package app.instagram;

import com.torletor.topfollow.listener.InstagramBaseListener;

/**
 * Runs one user request of AccountContext on a worker thread: kind 0 looks up a user by name,
 * kind 1 searches users by the text.
 */
public final class InstagramTask implements Runnable {

    public final AccountContext context;

    public final String username;

    public final InstagramBaseListener listener;

    public final int kind;

    public InstagramTask(AccountContext context, String username, InstagramBaseListener listener, int kind) {
        this.context = context;
        this.username = username;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.context.getUserInfo(this.username, this.listener);
                break;
            default:
                this.context.searchUsers(this.username, this.listener);
                break;
        }
    }
}
