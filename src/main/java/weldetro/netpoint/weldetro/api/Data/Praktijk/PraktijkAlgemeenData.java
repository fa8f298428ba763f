/*
 * Carries a practice's contact details and map position from the general-info endpoint. Gson fills
 * the private fields by name, and the class offers only getters.
 */
package weldetro.netpoint.weldetro.api.Data.Praktijk;

public class PraktijkAlgemeenData {
    private String website;
    private String emailAddress;
    private String telephone;
    private String openingHours;
    private String address;
    /**
     * A coordinate missing from the JSON stays at 0.0.
     */
    private double latitude;
    private double longitude;

    public String getWebsite() {
        return website;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getOpeningHours() {
        return openingHours;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
