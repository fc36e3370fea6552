package app.instagram;

/**
 * Runs one start-up request of AccountContext on a worker thread; kind picks the request (0 to 22)
 * and nothing reads its answer.
 */
public final class ApiRequestTask implements Runnable {

    public final AccountContext context;

    public final int kind;

    public ApiRequestTask(AccountContext context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.context.syncLauncher();
                break;
            case 1:
                this.context.syncQe();
                break;
            case 2:
                this.context.getTimelineFeed();
                break;
            case 3:
                this.context.getReelsTray();
                break;
            case 4:
                this.context.getDirectInbox();
                break;
            case 5:
                this.context.getNewsInbox();
                break;
            case 6:
                this.context.getBadgeNotifications();
                break;
            case 7:
                this.context.prefillContactPoint();
                break;
            case 8:
                this.context.getZeroRatingToken();
                break;
            case 9:
                this.context.fetchLoomConfig();
                break;
            case 10:
                this.context.getPresenceDisabled();
                break;
            case 11:
                this.context.getDirectPresence();
                break;
            case 12:
                this.context.getTopicalExplore();
                break;
            case 13:
                this.context.bootstrapUsers();
                break;
            case 14:
                this.context.getLinkDownloadInfo();
                break;
            case 15:
                this.context.getBlockedMedia();
                break;
            case 16:
                this.context.writeSupportedCapabilities();
                break;
            case 17:
                this.context.batchFetchPromotions();
                break;
            case 18:
                this.context.getBanyan();
                break;
            case 19:
                this.context.getViewableStatuses();
                break;
            case 20:
                this.context.storePushPermissions();
                break;
            case 21:
                this.context.getAccountFamily();
                break;
            default:
                this.context.getLinkageStatus();
                break;
        }
    }
}
