package app.listeners

import ma.live.ugeentv.AllSeriesActivity

/** MoviesListener over the series screen's list and adapter. */
class SeriesListener(seriesActivity: AllSeriesActivity) :
    MoviesListener(seriesActivity.moviesList, seriesActivity.moviesAdapter)
