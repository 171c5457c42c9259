package in.zalsavio.smartpen.base;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CoordinateConverterTest {

    @Test
    public void deviceUnitsAndPdfUnitsConvertBothWays() {
        // 100 PDF units are 35.3 mm, or 3530 units of 100 micrometers
        assertEquals(35.3f, CoordinateConverter.toDeviceUnit(CoordinateConverter.UNIT_MILLIMETERS, 100), 1e-3);
        assertEquals(3530f, CoordinateConverter.toDeviceUnit(CoordinateConverter.UNIT_100_MIRCOMETERS, 100), 1e-2);
        assertEquals(100f, CoordinateConverter.toPdfUnit(CoordinateConverter.UNIT_100_MIRCOMETERS, 3530), 1e-3);
        // an unknown unit gives 0
        assertEquals(0f, CoordinateConverter.toPdfUnit(7, 100), 0);
        // 300 px at 150 dpi are 2 inches, 144 PDF points
        assertEquals(144f, CoordinateConverter.computePdfPointFromPixel(300, 150), 1e-3);
    }
}
