package com.lorsarix.geonames.base;

/**
 * A named place and its country. An empty place, the one that is not known,
 * has empty strings.
 */
public class Place implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private String name = "";
    private String country = "";
    private String countryCode = "";

    public Place() {
    }

    public Place(String name, String country, String countryCode) {
        this.name = name;
        this.country = country;
        this.countryCode = countryCode;
    }

    public String getName() {
        return name;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public boolean isEmpty() {
        return name.isEmpty();
    }

    /**
     * @return "Name (Country)", or an empty string for an empty place
     */
    @Override
    public String toString() {
        return isEmpty() ? "" : name + " (" + country + ")";
    }
}
