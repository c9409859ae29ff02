// Stand-in for the speed test socket under its shrunk name: hands on to jspeedtest's SpeedTestSocket.
package b.a.b;

import fr.bmartel.speedtest.SpeedTestReport;
import fr.bmartel.speedtest.SpeedTestSocket;
import fr.bmartel.speedtest.inter.ISpeedTestListener;
import fr.bmartel.speedtest.model.SpeedTestError;
import fr.bmartel.speedtest.model.SpeedTestMode;

public class d_2 {
    private final SpeedTestSocket socket = new SpeedTestSocket();

    public void a(int socketTimeout) {
        socket.setSocketTimeout(socketTimeout);
    }

    public void a(final b.a.b.a.a_2 listener) {
        socket.addSpeedTestListener(new ISpeedTestListener() {
            @Override
            public void onCompletion(SpeedTestReport report) {
                if (report.getSpeedTestMode() == SpeedTestMode.UPLOAD) listener.b(new c_2(report));
                else listener.a(new c_2(report));
            }

            @Override
            public void onProgress(float percent, SpeedTestReport report) {
                if (report.getSpeedTestMode() == SpeedTestMode.UPLOAD) listener.b(percent, new c_2(report));
                else listener.a(percent, new c_2(report));
            }

            @Override
            public void onError(SpeedTestError error, String message) {
                b.a.b.b.a_2 e = b.a.b.b.a_2.valueOf(error.name());
                if (socket.getSpeedTestMode() == SpeedTestMode.UPLOAD) listener.b(e, message);
                else listener.a(e, message);
            }

            @Override
            public void onInterruption() {
                listener.a();
            }
        });
    }

    public void a(String host, String path, int reportInterval) {
        socket.startDownload("http://" + host + path, reportInterval);
    }

    public void b() {
        socket.forceStopTask();
    }
}
