package unnamed;

import javax.microedition.io.Connection;

/**
 * Background task that either tests a network connection
 * or shows the network-ready popup.
 */
public class NetworkTask extends BaseTask
        implements Runnable {

    /**
     * Non-null while a task runs; run clears it at the end.
     */
    private Thread worker;

    /**
     * When true, just shows a success dialog without actually
     * connecting to the server.
     */
    private boolean showSuccess;

    /**
     * Opens a connection to the address held in {@code InputState.connectionBytes}.
     * If a connection is returned, status is set to 2; if it is null or
     * opening fails, status is set to 1.
     * The connection is always closed after checking.
     */
    private void connectToServer() {

        Connection testConn = null;
        try {

            // The bytes are decoded with the platform default charset.
            String server = new String(InputState.connectionBytes);

            testConn = openConnection(server);
            if (testConn != null) {
                ConnectStatus.state = 2;
            } else {
                ConnectStatus.state = 1;
            }

        } catch (Exception e) {

            ConnectStatus.state = 1;
        } finally {
            closeConnection(testConn);
        }

        // Cleared whether the test passed or failed.
        InputState.connectionBusy = false;
    }

    /**
     * Starts the background task.
     *
     * @param showSuccess true skips the connection attempt and just
     *                    shows a success message
     */
    public void startTask(boolean showSuccess) {

        this.showSuccess = showSuccess;

        // A call while a worker exists only changes the flag, which the running thread uses if it
        // has not yet read it; no second thread starts.
        if (worker == null) {
            worker = new Thread(this);
            worker.start();
        }
    }

    /**
     * Shows a popup reporting that the network is set up,
     * naming the connection type in use.
     */
    public void showNetworkSuccess() {

        PageLoader.setStage(1);

        try {

            // Clears both connect flags, so the overlay closes and input is accepted again.
            MainCanvas.startConnectWait(false, false);

            String msg;
            // Connection type 1 selects messages[352]; any other type selects messages[351].
            if (InputState.connectionType != 1) {
                msg = "Thi\u1ebft l\u1eadp m\u1ea1ng th\u00e0nh c\u00f4ng, hi\u1ec7n s\u1eed d\u1ee5ng:"
                        + GameConfig.messages[351];
            } else {
                msg = "Thi\u1ebft l\u1eadp m\u1ea1ng th\u00e0nh c\u00f4ng, hi\u1ec7n s\u1eed d\u1ee5ng:"
                        + GameConfig.messages[352];
            }

            ScreenManager.openPopup("", msg, 96, 5000L);
        } catch (Exception e) {
        }
    }

    /**
     * Runs either the success popup or the connection test,
     * then clears the worker reference.
     */
    @Override
    public void run() {

        try {

            if (showSuccess) {
                showNetworkSuccess();
            } else {
                connectToServer();
            }

            worker = null;
        } catch (Exception e) {
        }
    }
}
