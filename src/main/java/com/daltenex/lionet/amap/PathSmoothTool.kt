package com.daltenex.lionet.amap

import com.amap.api.maps.model.LatLng

/**
 * Smooths a rider track: drops repeated points, averages each inner point with its neighbours
 * (the window grows with [intensity]) and thins near-straight runs. The first and last points stay.
 */
class PathSmoothTool {
    var intensity: Int = 3

    fun pathOptimize(points: List<LatLng>): List<LatLng>? {
        val unique = points.filterIndexed { i, p -> i == 0 || p != points[i - 1] }
        if (unique.size < 3) return unique
        val half = (intensity / 6).coerceAtLeast(1)
        val smoothed = unique.mapIndexed { i, p ->
            if (i == 0 || i == unique.size - 1) p else {
                val window = unique.subList((i - half).coerceAtLeast(0), (i + half + 1).coerceAtMost(unique.size))
                LatLng(window.sumOf { it.latitude } / window.size, window.sumOf { it.longitude } / window.size)
            }
        }
        return thin(smoothed, 1e-6)
    }

    /** Douglas-Peucker: keeps the points farther than [tolerance] degrees from the chord. */
    private fun thin(points: List<LatLng>, tolerance: Double): List<LatLng> {
        if (points.size < 3) return points
        val first = points.first()
        val last = points.last()
        var index = 0
        var maxDistance = 0.0
        for (i in 1 until points.size - 1) {
            val d = distanceToChord(points[i], first, last)
            if (d > maxDistance) {
                maxDistance = d
                index = i
            }
        }
        if (maxDistance <= tolerance) return listOf(first, last)
        return thin(points.subList(0, index + 1), tolerance).dropLast(1) +
                thin(points.subList(index, points.size), tolerance)
    }

    private fun distanceToChord(p: LatLng, a: LatLng, b: LatLng): Double {
        val dx = b.longitude - a.longitude
        val dy = b.latitude - a.latitude
        val length = Math.hypot(dx, dy)
        if (length == 0.0) return Math.hypot(p.longitude - a.longitude, p.latitude - a.latitude)
        return Math.abs(dy * (p.longitude - a.longitude) - dx * (p.latitude - a.latitude)) / length
    }
}
