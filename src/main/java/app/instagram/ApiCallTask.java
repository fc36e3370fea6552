package app.instagram;

import com.torletor.topfollow.listener.InstagramBaseListener;

/**
 * Runs one AccountContext request with a listener on a worker thread. Only kind 3, the signed-in
 * user's own profile, is built.
 */
public final class ApiCallTask implements Runnable {

    public final AccountContext context;

    public final InstagramBaseListener listener;

    public final int kind;

    public ApiCallTask(AccountContext context, InstagramBaseListener listener, int kind) {
        this.context = context;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 3:
                this.context.getCurrentUser(this.listener);
                break;
        }
    }
}
