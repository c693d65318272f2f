#!/usr/bin/env python3
"""Writes the two ONNX models that SensorDataCollector loads from src/main/assets, with the
shapes it feeds and reads (input "input", float):
  walkingModel_20250508.onnx           [N, 1, 6, 50]  -> [N, 5] class scores; the collector
                                       softmaxes a row and sums the first 4 as "walking".
  walkingAsymmetry_model_20250513.onnx [N, 1, 6, 512] -> [N, 1] one value per window.
Plain models, not trained ones: the walking scores grow with the mean squared signal of the
window (a still phone scores about 0.17, a moving one tends to 1); the asymmetry value is the
mean squared signal. The protobuf is written by hand, so the script needs nothing but python3.
Usage: gait-models.py [OUT_DIR]   (default src/main/assets)"""
import os, struct, sys

FLOAT, INT = 1, 2  # TensorProto.FLOAT, AttributeProto.INT


def varint(n):
    out = b""
    n &= (1 << 64) - 1
    while True:
        b = n & 0x7F
        n >>= 7
        if n:
            out += bytes([b | 0x80])
        else:
            return out + bytes([b])


def field(num, value):
    """One protobuf field: ints as varints, str/bytes as length-delimited."""
    if isinstance(value, int):
        return varint(num << 3) + varint(value)
    if isinstance(value, str):
        value = value.encode()
    return varint((num << 3) | 2) + varint(len(value)) + value


def tensor(name, dims, values):
    return (b"".join(field(1, d) for d in dims) + field(2, FLOAT) + field(8, name)
            + field(9, struct.pack("<%df" % len(values), *values)))


def value_info(name, dims):
    shape = b"".join(field(1, field(2, d) if isinstance(d, str) else field(1, d)) for d in dims)
    return field(1, name) + field(2, field(1, field(1, FLOAT) + field(2, shape)))


def node(op, inputs, outputs, **ints):
    attrs = b"".join(field(5, field(1, k) + field(3, v) + field(20, INT)) for k, v in ints.items())
    return (b"".join(field(1, i) for i in inputs) + b"".join(field(2, o) for o in outputs)
            + field(4, op) + attrs)


def model(name, channels, window, classes, weight, bias):
    """input [N,1,channels,window] -> Flatten -> square -> Gemm(W, B) -> output [N,classes]"""
    features = channels * window
    graph = (field(1, node("Flatten", ["input"], ["flat"], axis=1))
             + field(1, node("Mul", ["flat", "flat"], ["squared"]))
             + field(1, node("Gemm", ["squared", "W", "B"], ["output"]))
             + field(2, name)
             + field(5, tensor("W", [features, classes], [w for _ in range(features) for w in weight]))
             + field(5, tensor("B", [classes], bias))
             + field(11, value_info("input", ["N", 1, channels, window]))
             + field(12, value_info("output", ["N", classes])))
    return (field(1, 8) + field(2, "tools/gait-models.py") + field(7, graph)
            + field(8, field(1, "") + field(2, 13)))


def main():
    out = sys.argv[1] if len(sys.argv) > 1 else "src/main/assets"
    os.makedirs(out, exist_ok=True)
    walk = 1.0 / (6 * 50)
    models = {
        "walkingModel_20250508.onnx": model("walking", 6, 50, 5, [walk] * 4 + [0.0], [0, 0, 0, 0, 3.0]),
        "walkingAsymmetry_model_20250513.onnx": model("walking_asymmetry", 6, 512, 1, [1.0 / (6 * 512)], [0.0]),
    }
    for file, data in models.items():
        with open(os.path.join(out, file), "wb") as f:
            f.write(data)
        print("%s: %d bytes" % (file, len(data)))


if __name__ == "__main__":
    main()
