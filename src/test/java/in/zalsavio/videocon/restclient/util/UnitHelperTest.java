package in.zalsavio.videocon.restclient.util;

import static org.junit.Assert.assertEquals;

import in.zalsavio.videocon.restclient.model.Unit;

import org.junit.Test;

public class UnitHelperTest {

    @Test
    public void aHeightInCentimetresKeepsItsInchesInFeetAndInchesAndBack() {
        // as NumericKeyboardWidget converts a height's range to the unit chosen: 180 cm is 5' 10.866''
        double feetInches = UnitHelper.convertUnitValue(180, Unit.UNIT_ID_CENTIMETERS, Unit.UNIT_ID_FEET_AND_INCHES);

        assertEquals(5.10866, feetInches, 0.00001);
        // back to centimetres at 5' 11''
        assertEquals(180.34, UnitHelper.convertUnitValue(feetInches, Unit.UNIT_ID_FEET_AND_INCHES, Unit.UNIT_ID_CENTIMETERS), 0.001);
    }
}
