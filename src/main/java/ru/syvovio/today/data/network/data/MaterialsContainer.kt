package ru.syvovio.today.data.network.data

/**
 * Exposes the given list unchanged, with a fixed ntvType of MATERIALS.
 */
class MaterialsContainer(
    private val data: List<NtvData>
) : NtvListContainer {
    override val ntvList: List<NtvData>
        get() = data

    override val ntvType: Int
        get() = NtvListContainer.MATERIALS
}
