/*
 * Read-only holder of weather readings, each a string; humidity, rainfall and wind speed each come
 * with a separate unit string.
 */
package com.ixvetia.wisefarm.bean;

/**
 * 首页：天气
 */
public class HomeWeatherBean {

    /**
     * There is no unit field for the temperature, so this object does not carry one.
     */
    private String temperatureValue;
    private String humidity;
    private String humidityUnit;
    private String rainfall;
    private String rainfallUnit;
    private String windDirection;
    private String windSpeedValue;
    private String windSpeedUnit;

    public String getTemperatureValue() {
        return temperatureValue;
    }

    public String getHumidity() {
        return humidity;
    }

    public String getHumidityUnit() {
        return humidityUnit;
    }

    public String getRainfall() {
        return rainfall;
    }

    public String getRainfallUnit() {
        return rainfallUnit;
    }

    public String getWindDirection() {
        return windDirection;
    }

    public String getWindSpeedValue() {
        return windSpeedValue;
    }

    public String getWindSpeedUnit() {
        return windSpeedUnit;
    }
}
