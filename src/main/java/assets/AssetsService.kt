package assets

import com.quadaro.mindmeister.api.v3.model.icons.TintableIcon
import retrofit2.http.GET

/**
 * The app's asset service (API v3): the tintable icons a node image can be picked from.
 */
interface AssetsService {

    @GET("api/v3/assets/tintable_icons")
    suspend fun getTintableIcons(): List<TintableIcon>
}
