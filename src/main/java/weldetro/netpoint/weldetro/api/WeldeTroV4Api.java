/*
 * Retrofit description of the calls used: practice info by code, the patient's file list, and a
 * raw download.
 */
package weldetro.netpoint.weldetro.api;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Url;
import weldetro.netpoint.weldetro.api.Data.Patient.DownloadableFile;
import weldetro.netpoint.weldetro.api.Data.Praktijk.PraktijkAlgemeenData;

public interface WeldeTroV4Api {
    @GET("weldetro/praktijk/{orthoCode}")
    Call<PraktijkAlgemeenData> getGeneralInfo(@Path("orthoCode") int orthoCode);

    @GET("weldetro/patient/files")
    Call<List<DownloadableFile>> getFiles();

    @GET
    Call<ResponseBody> downloadFile(@Url String url);
}
