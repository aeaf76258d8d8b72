package app.web.bridge;

public class AssistEnableRunnable implements Runnable {

    public final AssistEnableRequest request;

    public AssistEnableRunnable(AssistEnableRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        AssistBridge.checkPermissionAndEnable(request.bridge);
    }
}
