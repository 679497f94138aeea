/*
 * Plain mutable record for one row of location data, filled through setters and read through the
 * matching getters.
 */
package app.norletec;

public class LocationInfo {

    /**
     * Numeric code returned by getCode; the city search shows it with a leading zero and the
     * country search shows it as is.
     */
    int isdCode;
    String countryCode;
    /**
     * String code behind getIsdCode and setIsdCode, kept apart from the int isdCode.
     */
    String isdCode1;
    String city;
    String country;
    String prefix;


    public int getCode(){
        return isdCode;
    }
    public String getCountryCode(){
        return countryCode;
    }
    public String getIsdCode(){
        return isdCode1;
    }
    public String getCity(){
        return city;
    }
    public String getCountry(){
        return country;
    }
    public String getPrefix(){
        return prefix;
    }

    public void setCode(int isdCode){
        this.isdCode =  isdCode;
    }
    public void setCountryCode(String countryCode){
        this.countryCode = countryCode;
    }
    public void setIsdCode(String isdCode1){
        this.isdCode1 = isdCode1;
    }
    public void setCity(String city) { this.city = city; }
    public void setCountry(String country){
        this.country = country;
    }
    public void setPrefix(String prefix) { this.prefix = prefix; }
}
