package api

import app.model.MatchModel
import kf.b_2
import nf.f_2

/**
 * Must stay a non-generic interface, since createService rejects anything else.
 */
interface ApiService {
    @f_2("/")
    fun fetchItems(): b_2<List<MatchModel>>
}
