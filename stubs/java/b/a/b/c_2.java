// Stand-in for the speed test report under its shrunk name: hands on to jspeedtest's SpeedTestReport.
package b.a.b;

import fr.bmartel.speedtest.SpeedTestReport;

import java.math.BigDecimal;

public class c_2 {
    private final SpeedTestReport report;

    c_2(SpeedTestReport report) {
        this.report = report;
    }

    public BigDecimal a() {
        return report.getTransferRateOctet();
    }
}
