/*
 * Loads the OpenStreetMap tile that covers a coordinate at a given zoom into an ImageView with
 * Picasso.
 */
package weldetro.netpoint.weldetro.utility;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class OSMUtility {
    private final Picasso picasso;

    public OSMUtility(Context context) {
        picasso = new Picasso.Builder(context).build();
    }

    public void renderMapInto(double latitude, double longitude, int zoom, ImageView imageView, Callback callback) {
        double tiles = Math.pow(2, zoom);
        double latitudeRadians = Math.toRadians(latitude);
        // At zoom 1 there are 2 by 2 tiles, and latitude 0, longitude 0 give x = floor(180/360*2)
        // = 1 and y = floor((1-0)/2*2) = 1, which is tile 1/1/1.
        long x = (long) Math.floor((longitude + 180) / 360 * tiles);
        long y = (long) Math.floor((1 - Math.log(Math.tan(latitudeRadians) + 1 / Math.cos(latitudeRadians)) / Math.PI) / 2 * tiles);
        // The weldetro.osm.tiles system property overrides the tile server.
        picasso.load(System.getProperty("weldetro.osm.tiles", "https://tile.openstreetmap.org") + "/" + zoom + "/" + x + "/" + y + ".png").into(imageView, callback);
    }
}
